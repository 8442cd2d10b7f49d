// Stand-in for the NetEase NIM SDK's NIMIndexRecord: one message in the full-text search index.
// type is the record kind, dataid the message's numeric id, id the session it belongs to, time
// the message time in ms, content the searchable text. doc is the index's handle of the hit (set
// on search results, and passed back to ask for the page after it).
package com.netease.nimlib.search.model;

public class NIMIndexRecord {
    public long type;
    public long dataid;
    public String id;
    public long time;
    public String content;
    public Object doc;

    @Override
    public String toString() {
        return "NIMIndexRecord{type=" + type + ", dataid=" + dataid + ", id=" + id + ", time=" + time
                + ", content=" + content + "}";
    }
}
