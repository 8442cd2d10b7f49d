package com.netease.nimlib.lucene.index;

/**
 * Field names of a message document in the search index.
 */
final class IndexFields {
    /** Record kind, as its decimal text. */
    static final String TYPE = "type";
    /** The message's numeric id, as its decimal text. */
    static final String DATA_ID = "dataid";
    /** The session the message belongs to; results are grouped by it. */
    static final String ID = "id";
    /** Message time in ms: range-searchable, sortable and stored. */
    static final String TIME = "time";
    /** The searchable text, analysed. */
    static final String CONTENT = "content";
}
