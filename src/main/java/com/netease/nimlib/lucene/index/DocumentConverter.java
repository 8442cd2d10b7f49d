package com.netease.nimlib.lucene.index;

import com.netease.nimlib.search.model.NIMIndexRecord;

import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.document.LongField;
import org.apache.lucene.document.NumericDocValuesField;
import org.apache.lucene.document.SortedDocValuesField;
import org.apache.lucene.document.StringField;
import org.apache.lucene.document.TextField;
import org.apache.lucene.index.IndexableField;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.util.BytesRef;

/**
 * Turns index records into Lucene documents and search hits back into records.
 */
final class DocumentConverter {

    static Document toDocument(NIMIndexRecord record) {
        Document doc = new Document();
        doc.add(new StringField(IndexFields.TYPE, Long.toString(record.type), Field.Store.YES));
        doc.add(new StringField(IndexFields.DATA_ID, Long.toString(record.dataid), Field.Store.YES));
        String id = record.id != null ? record.id : "";
        doc.add(new StringField(IndexFields.ID, id, Field.Store.YES));
        // grouping by session reads the session id from doc values
        doc.add(new SortedDocValuesField(IndexFields.ID, new BytesRef(id)));
        doc.add(new LongField(IndexFields.TIME, record.time, Field.Store.YES));
        // sorting by time reads it from doc values
        doc.add(new NumericDocValuesField(IndexFields.TIME, record.time));
        doc.add(new TextField(IndexFields.CONTENT, record.content, Field.Store.YES));
        return doc;
    }

    /**
     * A hit of a plain search; the hit is kept in doc so the next page can start after it.
     */
    static NIMIndexRecord toRecord(Document document, ScoreDoc hit) {
        NIMIndexRecord record = fromDocument(document);
        record.doc = hit;
        return record;
    }

    /**
     * The top hit of one session's group; groupValue is the session id the group was made on.
     */
    static NIMIndexRecord toGroupRecord(Document document, Object groupValue) {
        NIMIndexRecord record = fromDocument(document);
        if (groupValue instanceof BytesRef) {
            record.id = ((BytesRef) groupValue).utf8ToString();
        }
        return record;
    }

    private static NIMIndexRecord fromDocument(Document document) {
        NIMIndexRecord record = new NIMIndexRecord();
        record.type = parseLong(document.get(IndexFields.TYPE));
        record.dataid = parseLong(document.get(IndexFields.DATA_ID));
        record.id = document.get(IndexFields.ID);
        IndexableField time = document.getField(IndexFields.TIME);
        record.time = time != null && time.numericValue() != null ? time.numericValue().longValue() : 0L;
        record.content = document.get(IndexFields.CONTENT);
        return record;
    }

    private static long parseLong(String value) {
        try {
            return value != null ? Long.parseLong(value) : 0L;
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
