// Stand-in for OkHttpUtils2's service module: callers (clsdescargaurl) read the running jobs by task id and the folder their downloads are streamed to.
package b4x.duke;

import anywheresoftware.b4a.objects.collections.Map;

public class httputils2service {
    /** Task id (Integer) -> httpjob; a job stays here from its start until _release. */
    public static Map _jobsbytaskid = new Map();
    /** Folder where each job's body is written to a file named by its task id. */
    public static String _downloaddirectory;

    static {
        _jobsbytaskid.Initialize();
        try { // one folder per running program: task ids restart at 1 in each
            _downloaddirectory = java.nio.file.Files.createTempDirectory("b4x_httputils2").toString();
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static int lastTaskId = 0;

    static synchronized int nextTaskId() {
        return ++lastTaskId;
    }
}
