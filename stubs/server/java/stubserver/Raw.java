// Stand-in for the app's HTTP server: an answer sent as is, without the {resp_code,resp_msg,datas} envelope.
package stubserver;

import java.nio.charset.StandardCharsets;

public final class Raw {
    final String contentType;
    final byte[] body;

    public Raw(String contentType, byte[] body) {
        this.contentType = contentType;
        this.body = body;
    }

    public static Raw json(Object o) {
        return new Raw("application/json;charset=utf-8", StubServer.GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    public static Raw html(String html) {
        return new Raw("text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
