// Stand-in for OkHttpUtils2's HttpJob: callers (clsapi_php, clsdescargaurl, clsexcel, clspasarelas, crup_tienda) post or get a URL, then wait for JobDone and read the body.
package b4x.duke;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Set;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;
import javafx.animation.PauseTransition;
import javafx.application.Platform;

public class httpjob extends B4AClass.ImplB4AClass {
    /** The holder that _getinputstream returns: getObject() is an InputStream over the body. */
    public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
    }

    private static final HttpClient client = HttpClient.newBuilder()
            .followRedirects(HttpClient.Redirect.NORMAL).build();
    /** Headers that the JDK client sets itself and refuses from callers. */
    private static final Set<String> RESTRICTED = Set.of("content-length", "host", "connection", "expect", "upgrade");

    public String _jobname = "";
    public boolean _success;
    public String _errormessage = "";
    /** Set as soon as the response headers arrive (clsdescargaurl reads the length while downloading). */
    public OkHttpClientWrapper.OkHttpResponse _response = new OkHttpClientWrapper.OkHttpResponse();
    private Object target;
    private OkHttpClientWrapper.OkHttpRequest request = new OkHttpClientWrapper.OkHttpRequest();
    private int taskId;

    public String _initialize(BA ba, String name, Object target) {
        this.ba = ba;
        this._jobname = name;
        this.target = target;
        return "";
    }

    /** The settings of the next (or just started) request; they count until it is sent after the current event. */
    public OkHttpClientWrapper.OkHttpRequest _getrequest() {
        return request;
    }

    /** POSTs the text, as application/x-www-form-urlencoded unless SetContentType is called. */
    public String _poststring(String url, String text) {
        start(url, text.getBytes(StandardCharsets.UTF_8));
        return "";
    }

    /** GET. */
    public String _download(String url) {
        start(url, null);
        return "";
    }

    private void start(String url, byte[] body) {
        OkHttpClientWrapper.OkHttpRequest r = new OkHttpClientWrapper.OkHttpRequest();
        r.setTimeout(request.getTimeout());
        request = r;
        _success = false;
        _errormessage = "";
        _response = new OkHttpClientWrapper.OkHttpResponse();
        taskId = httputils2service.nextTaskId();
        httputils2service._jobsbytaskid.Put(taskId, this);
        // Callers adjust _getrequest() right after this call, so the request is built after the current event.
        Platform.runLater(() -> {
            Thread t = new Thread(() -> run(url, body, r), "httpjob-" + taskId);
            t.setDaemon(true);
            t.start();
        });
    }

    private void run(String url, byte[] body, OkHttpClientWrapper.OkHttpRequest r) {
        boolean ok = false;
        String error = "";
        java.io.File file = bodyFile();
        try {
            HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(url.trim()));
            if (r.getTimeout() > 0) b.timeout(Duration.ofMillis(r.getTimeout()));
            for (java.util.Map.Entry<String, String> h : r.getHeaders().entrySet()) {
                if (!RESTRICTED.contains(h.getKey().toLowerCase())) b.setHeader(h.getKey(), h.getValue());
            }
            if (body != null) {
                String ct = r.getContentType() != null ? r.getContentType() : "application/x-www-form-urlencoded";
                b.setHeader("Content-Type", ct);
                b.POST(HttpRequest.BodyPublishers.ofByteArray(body));
            } else {
                b.GET();
            }
            HttpResponse<InputStream> resp = client.send(b.build(), HttpResponse.BodyHandlers.ofInputStream());
            OkHttpClientWrapper.OkHttpResponse holder = new OkHttpClientWrapper.OkHttpResponse();
            holder.setObject(resp);
            _response = holder;
            try (InputStream in = resp.body(); OutputStream out = Files.newOutputStream(file.toPath())) {
                in.transferTo(out);
            }
            ok = resp.statusCode() >= 200 && resp.statusCode() < 300;
            if (!ok) {
                String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                error = text.isEmpty() ? "HTTP " + resp.statusCode() : text;
            }
        } catch (Exception e) {
            error = e.getMessage() != null ? e.getMessage() : e.toString();
        }
        boolean fOk = ok;
        String fError = error;
        Platform.runLater(() -> {
            _success = fOk;
            _errormessage = fError;
            raiseJobDone(40);
        });
    }

    /**
     * Raises JobDone(job) on the target with the job as sender. A job that is not waited for yet is
     * offered again for a short while before the target's _jobdone sub gets it.
     */
    private void raiseJobDone(int triesLeft) {
        if (BA.resumeWaiter(BA.of(target), this, "jobdone", new Object[] { this })) return;
        if (triesLeft > 0) {
            PauseTransition p = new PauseTransition(javafx.util.Duration.millis(50));
            p.setOnFinished(e -> raiseJobDone(triesLeft - 1));
            p.play();
        } else {
            BA.raiseOn(target, this, "JobDone", this);
        }
    }

    private java.io.File bodyFile() {
        return new java.io.File(httputils2service._downloaddirectory, String.valueOf(taskId));
    }

    /** The body as UTF-8 text. */
    public String _getstring() throws Exception {
        return new String(Files.readAllBytes(bodyFile().toPath()), StandardCharsets.UTF_8);
    }

    /** The body as a stream. */
    public InputStreamWrapper _getinputstream() throws Exception {
        return AbsObjectWrapper.ConvertToWrapper(new InputStreamWrapper(), new FileInputStream(bodyFile()));
    }

    /** Deletes the body file and forgets the job. */
    public String _release() {
        httputils2service._jobsbytaskid.Remove(taskId);
        bodyFile().delete();
        return "";
    }
}
