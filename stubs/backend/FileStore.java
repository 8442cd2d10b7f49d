// Stand-in for the app's server (backend): uploaded files, kept in memory and served back by URL.
package backend;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/** Files the app uploaded; each is served at {@code <base>/files/<id>/<name>}. */
public class FileStore {

    public static class StoredFile {
        public final String name;
        public final String contentType;
        public final byte[] data;

        StoredFile(String name, String contentType, byte[] data) {
            this.name = name;
            this.contentType = contentType;
            this.data = data;
        }
    }

    private final BackendServer server;
    private final Map<String, StoredFile> files = new ConcurrentHashMap<>();
    private final AtomicLong nextId = new AtomicLong(1);

    FileStore(BackendServer server) {
        this.server = server;
    }

    /** Keeps the file and returns the URL it is served at. */
    public String put(String dir, String name, String contentType, byte[] data) {
        String safeName = name == null || name.isEmpty() ? "file" : name.replaceAll("[^A-Za-z0-9._-]", "_");
        String id = (dir == null || dir.isEmpty() ? "" : dir.replaceAll("[^A-Za-z0-9_-]", "_") + "-") + nextId.getAndIncrement();
        files.put(id, new StoredFile(safeName, contentType, data));
        return server.baseUrl() + "/files/" + id + "/" + safeName;
    }

    public String put(ApiRequest.Upload upload, String dir) {
        return put(dir, upload.fileName, upload.contentType, upload.data);
    }

    /** The file behind a URL made by {@link #put}, or null. */
    public StoredFile get(String url) {
        int i = url.indexOf("/files/");
        if (i < 0) return null;
        String rest = url.substring(i + 7);
        int slash = rest.indexOf('/');
        return files.get(slash < 0 ? rest : rest.substring(0, slash));
    }
}
