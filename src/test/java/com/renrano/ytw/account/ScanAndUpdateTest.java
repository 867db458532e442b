/*
 * Covers logging in elsewhere by scanning a code, and the update offer with its download and
 * install. Scans are fed straight to ScanLoginActivity.onScanQRCodeSuccess. Permissions are
 * granted or denied through Robolectric's shadow application before the screens that ask for them.
 * Update tests raise the stub's release with AccountRoutes.releaseVersion before logging in, and
 * restoreRelease puts it back after each test. Robolectric only records started services and
 * activities, so the tests build DownLoadService themselves and check the install intent by
 * reading the file it points at.
 */
package com.renrano.ytw.account;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.renrano.ytw.MainActivity;
import com.renrano.ytw.R;
import com.renrano.ytw.dialog.InstallApkDialog;
import com.renrano.ytw.dialog.UpdateDialog;
import com.renrano.ytw.dialog.UpdateProgressDialog;
import com.renrano.ytw.mine_module.activity.ScanLoginActivity;
import com.renrano.ytw.util.DownLoadService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;

import stubserver.AccountRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 20 and 21: scan a QR code to log in elsewhere; check, download and install an update. */
public class ScanAndUpdateTest extends AccountAppTest {

    /**
     * The toast that both the scan entry and the update download show after a permission is
     * refused.
     */
    private static final String NO_PERMISSION = "App未能获取全部需要的相关权限，部分功能可能不能正常使用.";
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private final Application app = RuntimeEnvironment.getApplication();

    /** The server's release back to the app's own version (2, as in the manifest). */
    @After
    public void restoreRelease() {
        // An @After method runs even when the test fails, so a raised release never reaches the
        // next test's login.
        AccountRoutes.releaseVersion(2, 1);
    }

    private static long shown(Class<? extends Dialog> type) {
        // Counts every dialog of the type shown during the test, including ones already dismissed
        // or replaced.
        return ShadowDialog.getShownDialogs().stream().filter(type::isInstance).count();
    }

    private static View updateDialog() {
        waitFor("update dialog", () -> dialog() instanceof UpdateDialog && dialog().isShowing());
        // Returns the decor view so clickIn can find the dialog's buttons by id.
        return dialog().getWindow().getDecorView();
    }

    private static ScanLoginActivity scanScreen(MainActivity main) {
        clickIn(mineTab(main), R.id.ivScan);
        return next(ScanLoginActivity.class);
    }

    /** The file handed to the installer (read directly: opening the content Uri needs java.io opened to Robolectric). */
    private String readInstalled(Intent install) throws Exception {
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer gets a content Uri from the app's FileProvider rather than a file path.
        assertEquals(app.getPackageName() + ".fileprovider", install.getData().getAuthority());
        File dir = app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // Only the Uri's last segment is used, so the file must sit directly in the downloads
        // folder, or in the cache folder when no external files directory is given.
        File file = new File(dir != null ? dir : app.getCacheDir(), install.getData().getLastPathSegment());
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void scanToLogInOnAnotherDevice() {
        MainActivity main = loginAs("demo", "123456");
        // Granting the camera first lets the scan screen open without the refusal path tested
        // next.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ScanLoginActivity scan = scanScreen(main);
        String qr = AccountRoutes.newScanTicket();
        scan.onScanQRCodeSuccess(qr);
        waitForToast("登录成功");
        assertTrue(scan.isFinishing());
        // Takes everything after "uuid=" (five characters skipped), e.g. "...confirm?uuid=ab12"
        // gives "ab12", so the ticket must end with that parameter.
        assertEquals("demo", AccountRoutes.scanConfirmedBy(qr.substring(qr.indexOf("uuid=") + 5)));
    }

    @Test
    public void scanKeepsScanningOnOtherCodesAndShowsRefusals() {
        MainActivity main = loginAs("demo", "123456");
        clickIn(mineTab(main), R.id.ivScan);
        denyPermissions(main);
        assertEquals(NO_PERMISSION, toast());
        // Drains every activity started meanwhile; none names a component, so the scan screen
        // itself was not opened.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertNull(i.getComponent());
        }

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ScanLoginActivity scan = scanScreen(main);
        scan.onScanQRCodeSuccess("just some text");
        scan.onScanQRCodeSuccess("https://shop.example/item?flag");
        // Plain text and other links are ignored: after settle the screen is still open.
        settle();
        assertFalse(scan.isFinishing());
        scan.onScanQRCodeSuccess("https://api.example/api-app/qrlogin/confirm?uuid=expired0");
        waitForToast("二维码已失效，请刷新后重新扫描");
        // An expired ticket shows its toast but leaves the screen open for another scan.
        assertFalse(scan.isFinishing());
    }

    @Test
    public void optionalUpdateDownloadsInTheStartedService() throws Exception {
        // Release 3 is newer than the installed 2, so logging in offers the update.
        AccountRoutes.releaseVersion(3, 1);
        MainActivity main = loginAs("demo", "123456");
        View offer = updateDialog();
        clickIn(offer, R.id.tvUpdate);
        denyPermissions(main);
        assertEquals(NO_PERMISSION, toast());
        // With storage refused, no download service is started.
        assertNull(shadowOf(app).getNextStartedService());

        // The version entry in the mine tab offers the same update again.
        clickIn(mineTab(main), R.id.tvVersion);
        offer = updateDialog();
        shadowOf(app).grantPermissions(STORAGE);
        clickIn(offer, R.id.tvUpdate);
        assertEquals("正在下载...", toast());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals("N", started.getStringExtra("isUpdate"));
        // Robolectric does not run started services, so the recorded intent is fed to a service
        // built here; startCommand passes flags 0 and start id 1.
        Robolectric.buildService(DownLoadService.class, started).create().startCommand(0, 1);
        // The stub's package body begins with "placeholder package", so this shows the downloaded
        // bytes reached the installer.
        assertTrue(readInstalled(nextIntent(Intent.ACTION_VIEW)).startsWith("placeholder package"));
    }

    @Test
    public void forcedUpdateShowsProgressThenOffersTheInstall() throws Exception {
        AccountRoutes.releaseVersion(3, 3);
        loginAs("demo", "123456");
        View offer = updateDialog();
        // The forced path binds to the service, so the binder of a service built here is
        // registered to answer bindService for DownLoadService.
        DownLoadService service = Robolectric.buildService(DownLoadService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, DownLoadService.class), service.new DownloadBinder());
        shadowOf(app).grantPermissions(STORAGE);
        clickIn(offer, R.id.tvUpdate);
        // The forced path also starts the service, marked "Y"; that intent is then handed to
        // onBind of the registered instance by hand.
        Intent bound = shadowOf(app).getNextStartedService();
        assertEquals("Y", bound.getStringExtra("isUpdate"));
        service.onBind(bound);
        waitFor("install dialog", () -> dialog() instanceof InstallApkDialog && dialog().isShowing());
        // Exactly one progress dialog was shown before the install dialog took its place.
        assertEquals(1, shown(UpdateProgressDialog.class));
        clickIn(dialog().getWindow().getDecorView(), R.id.tvInstall);
        assertTrue(readInstalled(nextIntent(Intent.ACTION_VIEW)).startsWith("placeholder package"));
    }

    @Test
    public void noUpdateOrADeclinedOneLeavesTheStartAlone() {
        MainActivity main = loginAs("demo", "123456");
        settle();
        // The release was restored to 2, so logging in shows no offer.
        assertEquals(0, shown(UpdateDialog.class));
        clickIn(mineTab(main), R.id.tvVersion);
        waitForToast("暂时没有新版本");

        AccountRoutes.releaseVersion(3, 1);
        clickIn(mineTab(main), R.id.tvVersion);
        clickIn(updateDialog(), R.id.tvIgnore);
        assertFalse(dialog().isShowing());
        assertTrue(SPUtils.getInstance().getBoolean("NO_UP_VSERSION"));
        start(MainActivity.class);
        settle();
        // The only offer counted is the one from the version entry: with the ignore flag set,
        // restarting MainActivity shows none.
        assertEquals(1, shown(UpdateDialog.class));
    }
}
