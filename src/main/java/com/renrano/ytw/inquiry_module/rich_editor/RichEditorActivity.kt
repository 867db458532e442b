/*
 * Hosts an HTML editor page assembled from PAGE_HEAD, the starting HTML and PAGE_TAIL, and drives
 * it by running named JavaScript functions through js(). Toolbar handlers pick a value, often from
 * a dialog, and pass it as a quoted literal, for example setTextColor("#E53935"). Reading the
 * content is a round trip: getHtml() in the page calls RichEditor.onHtml on EditorBridge, which
 * hops to the UI thread and calls onGetHtml. An image goes from the picker to onActivityResult,
 * then uploadImage, then insertImage with the returned URL. Subclasses change the starting content
 * through initialHtml and the handling of the result through onGetHtml.
 */
package com.renrano.ytw.inquiry_module.rich_editor

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.MimeTypeMap
import android.webkit.WebView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.app.AlertDialog

import com.renrano.ytw.R
import com.renrano.ytw.api.RetrofitManager
import com.renrano.ytw.global.BaseActivity
import com.renrano.ytw.inquiry_module.bean.upload.UpLoadBean
import com.renrano.ytw.util.CsToastUtil
import com.renrano.ytw.util.DefaultObserver

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.json.JSONObject

/**
 * Rich-text editor: a contenteditable page in mWebView, driven by the toolbar through JavaScript.
 * Opens with the extra "html"; "完成" returns the edited HTML as the result extra "html". Back
 * returns no Intent, so the caller keeps its content. Views and clicks are bound by
 * RichEditorActivity_ViewBinding (through BaseActivity's ButterKnife.bind).
 */
open class RichEditorActivity : BaseActivity() {
    /**
     * Assigned in initView; every js() call depends on it.
     */
    lateinit var mWebView: WebView
    lateinit var flAction: FrameLayout
    lateinit var llActionBarContainer: LinearLayout

    override fun initToolbar() {
        setToolbarTitle("编辑内容")
        setRightViewGone()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_rich_editor_layout
    }

    override fun initView() {
        // BaseActivity's ButterKnife binding has already set these views; looking them up again
        // gives the same views.
        mWebView = findViewById(R.id.webview)
        flAction = findViewById(R.id.fl_action)
        llActionBarContainer = findViewById(R.id.ll_action_bar_container)
        // Script has to be enabled and the bridge added before loadDataWithBaseURL, because the
        // interface object is injected on page load and the page's getHtml() calls RichEditor.
        mWebView.settings.javaScriptEnabled = true
        mWebView.addJavascriptInterface(EditorBridge(), "RichEditor")
        // The starting HTML goes in unescaped, so its tags become editable content inside the
        // editor div.
        mWebView.loadDataWithBaseURL(null, PAGE_HEAD + initialHtml() + PAGE_TAIL, "text/html", "utf-8", null)
    }

    override fun initData() {
    }

    /** The HTML the editor opens with. */
    protected open fun initialHtml(): String {
        return intent.getStringExtra("html") ?: ""
    }

    /** Called with the editor's HTML after "完成". */
    protected open fun onGetHtml(html: String) {
        setResult(Activity.RESULT_OK, Intent().putExtra("html", html))
        finish()
    }

    private fun js(script: String) {
        // The script's return value is dropped; content comes back only through EditorBridge.
        // Every caller runs on the main thread, as evaluateJavascript requires.
        mWebView.evaluateJavascript(script, null)
    }

    private fun choose(title: String, names: Array<String>, onChosen: (Int) -> Unit) {
        // which is the index of the tapped name, and callers use it to index an array parallel to
        // names.
        AlertDialog.Builder(this)
            .setTitle(title)
            .setItems(names) { _, which -> onChosen(which) }
            .show()
    }

    fun onClickAction() {
        // Any state other than VISIBLE, including INVISIBLE, turns into VISIBLE.
        flAction.visibility = if (flAction.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    fun onClickGetHtml() {
        js("getHtml()")
    }

    fun onClickUndo() {
        js("undo()")
    }

    fun onClickRedo() {
        js("redo()")
    }

    fun onClickTextColor() {
        choose("文字颜色", arrayOf("黑色", "红色", "蓝色", "绿色", "橙色")) {
            // quote wraps the color in a JavaScript-compatible string literal; tapping 红色, index
            // 1, runs setTextColor("#E53935").
            js("setTextColor(" + JSONObject.quote(TEXT_COLORS[it]) + ")")
        }
    }

    fun onClickHighlight() {
        choose("背景颜色", arrayOf("黄色", "绿色", "蓝色", "无")) {
            // Index 3, 无, sends "transparent" as the background color.
            js("setHighlight(" + JSONObject.quote(HIGHLIGHT_COLORS[it]) + ")")
        }
    }

    fun onClickLineHeight() {
        // The same strings are both shown and sent, so choosing 1.5 runs setLineHeight("1.5").
        val heights = arrayOf("1.0", "1.5", "2.0", "2.5")
        choose("行高", heights) {
            js("setLineHeight(" + JSONObject.quote(heights[it]) + ")")
        }
    }

    fun onClickInsertImage() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "image/*"
        // The result comes back to onActivityResult under REQUEST_IMAGE.
        startActivityForResult(intent, REQUEST_IMAGE)
    }

    fun onClickInsertLink() {
        val etText = EditText(this)
        etText.hint = "链接文字"
        val etUrl = EditText(this)
        etUrl.hint = "链接地址"
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        layout.addView(etText, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layout.addView(etUrl, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        AlertDialog.Builder(this)
            .setTitle("插入链接")
            .setView(layout)
            .setNegativeButton("取消", null)
            .setPositiveButton("确定") { _, _ ->
                val url = etUrl.text.toString().trim()
                // The check runs after trim, so a URL of only spaces is rejected; the dialog
                // closes either way.
                if (url.isEmpty()) {
                    CsToastUtil.showLong("链接地址不能为空")
                } else {
                    val text = etText.text.toString().trim()
                    // Blank link text falls back to the URL, so url a.com with no text runs
                    // insertLink("a.com","a.com"); the page escapes both before inserting.
                    js("insertLink(" + JSONObject.quote(url) + "," + JSONObject.quote(if (text.isEmpty()) url else text) + ")")
                }
            }
            .show()
    }

    fun onClickInsertTable() {
        // rows and cols parallel the names: 2行3列 is index 1, giving insertTable(2,3).
        val rows = intArrayOf(2, 2, 3, 4)
        val cols = intArrayOf(2, 3, 3, 4)
        choose("插入表格", arrayOf("2行2列", "2行3列", "3行3列", "4行4列")) {
            js("insertTable(" + rows[it] + "," + cols[it] + ")")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // A cancelled pick, another request code or a null uri does nothing.
        if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK && uri != null) {
            uploadImage(uri)
        }
    }

    /** Uploads the picked image (Api.upload) and inserts the returned URL. */
    private fun uploadImage(uri: Uri) {
        // An unknown type falls back to image/jpeg; image/png gives extension png and file name
        // image.png, and an unmapped type gives jpg.
        val type = contentResolver.getType(uri) ?: "image/jpeg"
        val ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(type) ?: "jpg"
        // The whole image is read into memory inside fromCallable, so with subscribeOn(io) both
        // the read and the upload run off the main thread; a null stream throws inside the chain.
        Observable.fromCallable { contentResolver.openInputStream(uri)!!.use { it.readBytes() } }
            .flatMap { bytes ->
                val part = MultipartBody.Part.createFormData(
                    "file", "image.$ext", RequestBody.create(MediaType.parse(type), bytes)
                )
                // The second part is BUCKET_NAME sent as plain text.
                RetrofitManager.getApi()!!.upload(part, RequestBody.create(MediaType.parse("text/plain"), BUCKET_NAME))!!
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showLoading() }
            .doFinally { hideLoading() }
            .subscribe(object : DefaultObserver<UpLoadBean?>() {
                override fun onSuccess(response: UpLoadBean?) {
                    if (response != null && response.resp_code == 200) {
                        // The URL is quoted for the script call and escaped again by insertImage
                        // in the page.
                        js("insertImage(" + JSONObject.quote(response.datas.url) + ")")
                    } else {
                        CsToastUtil.showLong(response?.resp_msg ?: "图片上传失败")
                    }
                }
            })
    }

    /** The page hands its HTML back here (on the JavaBridge thread). */
    inner class EditorBridge {
        @JavascriptInterface
        fun onHtml(html: String) {
            // onHtml runs on a WebView bridge thread, while onGetHtml shows toasts, sets the
            // result and finishes the activity, so the call is posted to the UI thread.
            runOnUiThread { onGetHtml(html) }
        }
    }

    companion object {
        const val REQUEST_IMAGE = 300
        const val BUCKET_NAME = "image"
        /**
         * Order must match the names in onClickTextColor: index 2, 蓝色, maps to "#1E88E5".
         */
        val TEXT_COLORS = arrayOf("#333333", "#E53935", "#1E88E5", "#43A047", "#FB8C00")
        /**
         * Order must match onClickHighlight's names; the last entry pairs with 无.
         */
        val HIGHLIGHT_COLORS = arrayOf("#FFF59D", "#C8E6C9", "#BBDEFB", "transparent")

        /** The editor page; the starting HTML goes between PAGE_HEAD and PAGE_TAIL. */
        const val PAGE_HEAD = """<!DOCTYPE html><html><head><meta charset="utf-8">
<meta name="viewport" content="width=device-width, initial-scale=1, user-scalable=no">
<style>
body { margin: 0; }
#editor { min-height: 100vh; padding: 12px; box-sizing: border-box; outline: none; font-size: 15px; color: #333; word-wrap: break-word; }
#editor img { max-width: 100%; }
#editor table { border-collapse: collapse; width: 100%; }
#editor td { border: 1px solid #999; padding: 4px; min-width: 20px; }
</style></head><body><div id="editor" contenteditable="true">"""

        /**
         * exec restores the saved range before each command and turns on styleWithCSS, so colors
         * are written as inline styles. setLineHeight climbs from the selection start to the
         * editor's direct child and styles that block; when the start is a text node directly
         * inside the editor, it styles the editor itself. insertTable emits rows by cols cells of
         * <td><br></td>, so 2 and 3 give two rows of three.
         */
        const val PAGE_TAIL = """</div>
<script>
var editor = document.getElementById('editor');
var range = null;
// The toolbar is outside the page, so the last selection inside the editor is kept for it.
document.addEventListener('selectionchange', function () {
  var sel = window.getSelection();
  if (sel.rangeCount > 0 && editor.contains(sel.getRangeAt(0).commonAncestorContainer)) {
    range = sel.getRangeAt(0).cloneRange();
  }
});
function restore() {
  editor.focus();
  if (range) {
    var sel = window.getSelection();
    sel.removeAllRanges();
    sel.addRange(range);
  }
}
function exec(command, value) {
  restore();
  document.execCommand('styleWithCSS', false, true);
  document.execCommand(command, false, value);
}
function escapeHtml(s) {
  return String(s).replace(/&/g, '&amp;').replace(/</g, '&lt;').replace(/>/g, '&gt;').replace(/"/g, '&quot;');
}
function undo() { exec('undo', null); }
function redo() { exec('redo', null); }
function setTextColor(color) { exec('foreColor', color); }
function setHighlight(color) { exec('hiliteColor', color); }
function setLineHeight(height) {
  restore();
  var node = range ? range.startContainer : editor;
  while (node && node !== editor && node.parentNode !== editor) { node = node.parentNode; }
  if (!node || node.nodeType !== 1) { node = editor; }
  node.style.lineHeight = height;
}
function insertImage(url) { exec('insertHTML', '<img src="' + escapeHtml(url) + '"><br>'); }
function insertLink(url, text) { exec('insertHTML', '<a href="' + escapeHtml(url) + '">' + escapeHtml(text) + '</a>'); }
function insertTable(rows, cols) {
  var html = '<table>';
  for (var r = 0; r < rows; r++) {
    html += '<tr>';
    for (var c = 0; c < cols; c++) { html += '<td><br></td>'; }
    html += '</tr>';
  }
  exec('insertHTML', html + '</table><br>');
}
function getHtml() { RichEditor.onHtml(editor.innerHTML); }
</script></body></html>"""
    }
}
