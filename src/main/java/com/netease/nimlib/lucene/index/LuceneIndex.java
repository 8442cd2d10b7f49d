package com.netease.nimlib.lucene.index;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.netease.nimlib.NimState;
import com.netease.nimlib.log.core.sdk.NimLog;
import com.netease.nimlib.search.model.NIMIndexRecord;
import com.netease.nimlib.search.tokenize.KeywordTokenizer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import z.a.a.d.e2;
import z.a.a.d.o2;
import z.a.a.d.u0;
import z.a.a.d.v0;
import z.a.a.g.c2.e;
import z.a.a.g.d1;
import z.a.a.g.f1;
import z.a.a.g.g2;
import z.a.a.g.i1;
import z.a.a.g.j1;
import z.a.a.g.k1;
import z.a.a.g.l0;
import z.a.a.g.n1;
import z.a.a.g.s0;
import z.a.a.g.z0;
import z.a.a.h.a0_2;
import z.a.a.h.b0_2;
import z.a.a.h.p;
import z.a.a.h.r_2;
import z.a.a.h.s_2;
import z.a.a.h.y_2;
import z.a.a.i.l;
import z.a.a.i.q_2;

/**
 * Lucene Index
 * 消息索引
 */
public final class LuceneIndex {

    private final String tag = "LuceneIndex";

    private final Context context;

    private final String indexPath;

    /** 版本key */
    private final String versionKey = "VERSION";

    private u0 indexWriter;

    private o2 indexHelper;

    private b0_2 directory;

    private z0<l0> searcherManager;

    /** 默认每页数据条数 */
    private final int defaultPageSize = 1000;

    private final int maxPageSize =  10000;

    private final boolean cacheEnabled = false;

    private final boolean debugEnabled = false;

    public LuceneIndex(Context context, String indexPath) {
        this.context = context;
        this.indexPath = indexPath;
        openIndex();
    }

    public static boolean isAvailable() {
        return true;
    }

    private void openIndex() {
        try {
            z.a.a.e.b.c path = new z.a.a.e.b.c(indexPath);
            s_2 lockFactory = s_2.a_4;
            // choose the directory implementation for the platform
            this.directory = q_2.l ? new p(path, lockFactory)
                    : q_2.e ? new y_2(path, lockFactory) : new r_2(path, lockFactory);
            indexWriter = new u0(directory,
                    new v0(nativeCreateAnalyzer()));
            indexHelper = new o2(indexWriter);

            searcherManager = new f1(indexWriter, true, new g2());

            // Only the success of opening is logged here. On failure the fields stay null and the
            // constructor still returns normally.
            NimLog.info("LuceneIndex", "open lucene index success, path=" + indexPath);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            NimLog.error("LuceneIndex",
                    "open lucene index error, e=" + throwable.getMessage(), throwable);
        }
    }

    /**
     * This is called after every write. Its errors are only logged, so callers report success from
     * their own step and not from the commit.
     */
    private void commit() {
        try {
            u0 indexWriter = this.indexWriter;
            indexWriter.I(true);
            indexWriter.u(((v0)indexWriter.J).h);
        } catch (IOException e) {
            e.printStackTrace();
            NimLog.error("LuceneIndex", "IndexWriter commit IOException, e=" + e.getMessage(), e);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            NimLog.error("LuceneIndex", "IndexWriter commit error, e=" + throwable.getMessage(), throwable);
        }
    }

    private i1 nativeCreateSort() {
        // Every query sorts by TIME read as a long. Paging anchors are only valid under this same
        // sort.
        return new i1(new j1(IndexFields.TIME, j1.b_2.LONG, true));
    }

    private z.a.a.a.a nativeCreateAnalyzer() {
        return new z.a.a.a.b.a();
    }

    public void close() {
        try {
            u0 indexWriter = this.indexWriter;
            indexWriter.I(true);
            indexWriter.u(((v0)indexWriter.J).h);
            indexWriter.close();
            directory.close();
            searcherManager.close();
            NimLog.info("LuceneIndex", "close lucene index success");
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            NimLog.error("LuceneIndex", "close lucene index error, e=" + throwable.getMessage(), throwable);
        }
    }

    public l0 acquireSearcher() {
        l0 indexSearcher = null;
        try {
            z0<l0> searchManager = this.searcherManager;
            // A closed manager is reported through the catch below as a null searcher, not as a
            // thrown exception.
            if (searchManager.c == null) throw new a0_2("this ReferenceManager is closed");

            // refresh the searcher if no other thread is doing so
            if (searchManager.d.tryLock()) {
                try {
                    searchManager.j();
                } finally {
                    searchManager.d.unlock();
                }
            }

            // The searcher is returned even when the refresh was skipped, so it may not yet
            // reflect the latest commit.
            indexSearcher = searchManager.e();
        } catch (Throwable throwable) {
            NimLog.error("LuceneIndex", "getSearcher error, e=" + throwable.getMessage(), throwable);
        }
        // This returns null on any failure. Every caller passes the result back to
        // searcherManager.f in its finally block.
        if (indexSearcher == null) NimLog.warn("LuceneIndex", "getSearcher return null");
        return indexSearcher;
    }

    public final boolean deleteAll() {
        boolean success = false;
        try {
            indexHelper.a.B();
            indexHelper.b.get();
            // Clearing everything also resets the version kept under type 65536 to 0, so the
            // stored version never claims data that is gone.
            setVersion(65536L, 0L);
            success = true;
        } catch (Throwable e) {
            NimLog.error("LuceneIndex", "delete all error, e=" + e.getMessage(), e);
        } finally {
            // The commit runs in finally, so a failed delete still commits whatever was applied
            // before the failure.
            commit();
        }
        if (success) {
            NimLog.debug("LuceneIndex", "delete all success");
        }
        return success;
    }

    private SharedPreferences getPreferences(long type) {
        // Preferences are kept per account and per type. Example: account "abc" and type 65536 use
        // the file "LUCENE_ABC_65536". With no account the file is "LUCENE_NULL_<type>", and
        // accounts that differ only by case share one file.
        String curUserId = NimState.getAccount() != null ? NimState.getAccount() : "null";
        return context.getSharedPreferences("LUCENE_" + curUserId.toUpperCase() + "_" + type, 0);
    }

    private void savePreference(long type, String key, long value) {
        SharedPreferences sharedPreferences = getPreferences(type);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public final boolean deleteByTypeAndDataId(long type, long dataId) {
        boolean success = false;
        try {
            k1 dataIdQuery = new k1(new e2(IndexFields.DATA_ID,
                    Long.valueOf(dataId).toString()));
            k1 typeQuery = new k1(new e2(IndexFields.TYPE,
                    Long.valueOf(type).toString()));
            List<z.a.a.g.b_2> clauses = new ArrayList<>();
            z.a.a.g.b_2.b_3 occur = z.a.a.g.b_2.b_3.MUST;

            // This is the same 1024-clause guard used when building queries. With two clauses it
            // is never reached here.
            if (clauses.size() >= 1024) throw new z.a.a.g.c.b_2();
            clauses.add(new z.a.a.g.b_2(dataIdQuery, occur));
            if (clauses.size() >= 1024) throw new z.a.a.g.c.b_2();
            clauses.add(new z.a.a.g.b_2(typeQuery, occur));

            indexHelper.b(new z.a.a.g.c(false, 0, (z.a.a.g.b_2[]) (clauses).toArray(new z.a.a.g.b_2[0]), null));
            success = true;
        } catch (Throwable e) {
            NimLog.error("LuceneIndex", "delete (type,dataid) error, e=" + e.getMessage(), e);
        } finally {
            commit();
        }
        if (success) NimLog.debug("LuceneIndex", "delete (type,dataid) success");
        return success;
    }

    public final long getVersion(long type) {
        return getPreferenceLong(type, versionKey, 0L);
    }

    public final void setVersion(long type, long version) {
        savePreference(type, versionKey, version);
    }

    private long getPreferenceLong(long type, String key, long defVal) {
        SharedPreferences sharedPreferences = getPreferences(type);
        long value = sharedPreferences.getLong(key, defVal);
        return value;
    }

    public boolean syncRecords(long version, List<NIMIndexRecord> records) {
        // An empty batch returns true without touching the stored version.
        if (records == null || records.isEmpty()) return true;
        boolean success = insertRecords(records);
        // The version is stored only after every record was inserted. On failure the previously
        // stored version is left unchanged.
        if (success) setVersion(65536L, version);
        else NimLog.warn("LuceneIndex", "sync to seqId " + version + " failed");
        return success;
    }

    public final boolean deleteByType(long type) {
        boolean success = false;
        try {
            // The type is matched as its decimal string, the same form used by the other deletes
            // and queries.
            e2 typeTerm = new e2(IndexFields.TYPE, Long.valueOf(type).toString());
            u0 writer = indexHelper.a;
            e2[] terms = {typeTerm};
            writer.I(true);
            // delete every document carrying this type term
            try {
                if (writer.q.l(terms)) {
                    writer.z0(true, false);
                }
            } catch (OutOfMemoryError oom) {
                // An OutOfMemoryError raised during the delete is passed to the writer and not
                // rethrown from here.
                writer.e1(oom, "deleteDocuments(Term..)");
            }
            indexHelper.b.get();
            // Only deleting type 65536 resets its stored version. Other types keep whatever
            // version they had.
            if (65536L == type) setVersion(65536L, 0L);
            success = true;
        } catch (Throwable e) {
            NimLog.error("LuceneIndex", "delete (type) error, e=" + e.getMessage(), e);
        } finally {
            commit();
        }
        if (success) NimLog.debug("LuceneIndex", "delete (type) success");
        return success;
    }

    public final boolean insertRecords(Collection<NIMIndexRecord> records) {
        if (records == null || records.isEmpty()) return true;
        boolean success = false;
        try {
            // Records with null or empty content are skipped silently. If one insert throws, the
            // records added before it are still committed by the finally block, and false is
            // returned.
            for (NIMIndexRecord record : records) {
                if (hasContent(record)) {
                    indexHelper.a(DocumentConverter.toDocument(record));
                }
            }
            success = true;
        } catch (Throwable e) {
            NimLog.error("LuceneIndex", "insert index error, e=" + e.getMessage(), e);
        } finally {
            commit();
        }
        return success;
    }

    private boolean hasContent(NIMIndexRecord record) {
        if (record == null)
            return false;
        return !TextUtils.isEmpty(record.content);
    }

    public final boolean deleteByTypeAndId(long type, String id) {
        boolean success = false;
        try {
            k1 idQuery = new k1(new e2(IndexFields.ID, id));
            k1 typeQuery = new k1(new e2(IndexFields.TYPE,
                    Long.valueOf(type).toString()));
            List<z.a.a.g.b_2> clauses = new ArrayList<>();
            z.a.a.g.b_2.b_3 occur = z.a.a.g.b_2.b_3.MUST;

            if (clauses.size() >= 1024) throw new z.a.a.g.c.b_2();
            clauses.add(new z.a.a.g.b_2(idQuery, occur));
            if (clauses.size() >= 1024) throw new z.a.a.g.c.b_2();
            clauses.add(new z.a.a.g.b_2(typeQuery, occur));

            indexHelper.b(new z.a.a.g.c(false, 0, (z.a.a.g.b_2[]) (clauses).toArray(new z.a.a.g.b_2[0]), null));

            success = true;
        } catch (Throwable e) {
            NimLog.error("LuceneIndex", "delete (type,id) error, e=" + e.getMessage(), e);
        } finally {
            commit();
        }
        if (success) NimLog.debug("LuceneIndex", "delete (type,id) success");
        return success;
    }

    public synchronized int getPageCount(long type, String keyword, String strSessionId, int pageSize) {
        // A non-positive page size treats every match as one page, so any non-zero count yields 1.
        if (pageSize <= 0)
            pageSize = Integer.MAX_VALUE;
        int totalCount = getMatchCount(type, keyword, strSessionId);
        // This rounds the page count up. Example: 25 matches at page size 10 gives 3 pages, and 0
        // matches gives 0 pages.
        int pageCount = totalCount % pageSize == 0 ? totalCount / pageSize : totalCount / pageSize + 1;
        return pageCount;
    }

    private z.a.a.g.c buildQuery(long type, String keyword,
                                               String strSessionId) {
        z.a.a.g.b_2.b_3 occur = z.a.a.g.b_2.b_3.MUST;
        z.a.a.g.b_2.b_3 filterOccur = z.a.a.g.b_2.b_3.FILTER;
        // The keyword must not be null; trim() throws a NullPointerException here. Only
        // IOException is caught by the query methods, so the exception reaches the caller after
        // the searcher is released.
        String formatKeyword = keyword.trim();
        List<z.a.a.g.b_2> subQueries = new ArrayList<>();
        // A null session id leaves the session unrestricted, so the query covers every session of
        // the type.
        if (strSessionId != null) {
            k1 sessionIdQuery = new k1(new e2(IndexFields.ID, strSessionId));
            // A check runs before each add and throws once 1024 clauses are held. In practice only
            // a keyword yielding more than 1000 tokens can reach it.
            if (subQueries.size() >= 1024) throw new z.a.a.g.c.b_2();
            subQueries.add(new z.a.a.g.b_2(sessionIdQuery, filterOccur));
        }
        k1 typeQuery = new k1(new e2(IndexFields.TYPE, Long.valueOf(type).toString()));
        if (subQueries.size() >= 1024) throw new z.a.a.g.c.b_2();
        subQueries.add(new z.a.a.g.b_2(typeQuery, filterOccur));

        // Tokens flagged true become per-character phrase queries. All other tokens become single
        // content terms, and every token must match.
        List<Pair<String, Boolean>> keywords = KeywordTokenizer.getInstance().tokenize(formatKeyword);
        for (Pair<String, Boolean> pair : keywords) {
            if (pair.second) {
                String key = pair.first;
                z.a.a.g.u0 phraseQuery = buildPhraseQuery(key);
                if (subQueries.size() >= 1024) throw new z.a.a.g.c.b_2();
                subQueries.add(new z.a.a.g.b_2(phraseQuery, occur));
            } else {
                String key = pair.first;
                e2 contentTerm = new e2(IndexFields.CONTENT, key);
                z.a.a.g.v0 termQuery = new z.a.a.g.v0(contentTerm);
                if (subQueries.size() >= 1024) throw new z.a.a.g.c.b_2();
                subQueries.add(new z.a.a.g.b_2(termQuery, occur));
            }
        }

        z.a.a.g.c query = new z.a.a.g.c(false, 0, (z.a.a.g.b_2[]) subQueries.toArray(new z.a.a.g.b_2[0]), null);
        return query;
    }

    private z.a.a.g.u0 buildPhraseQuery(String query) {
        List<e2> termList = new ArrayList<>();
        List<Integer> positions = new ArrayList<>();
        // one term per character, at consecutive positions
        for (int i = 0; i < query.length(); i++) {
            String field = IndexFields.CONTENT;
            String value = "" + query.charAt(i);
            l qtxt = new l(value);
            // Each position is the previous one plus one, starting at 0, so the positions are
            // contiguous.
            int position = positions.isEmpty() ? 0 : positions.get(positions.size() - 1) + 1;
            e2 term = new e2(field, l.c(qtxt));
            if (position < 0) {
                throw new IllegalArgumentException("Positions must be >= 0, got " + position);
            }
            if (!positions.isEmpty()) {
                int lastPosition = positions.get(positions.size() - 1);
                if (position < lastPosition) {
                    throw new IllegalArgumentException("Positions must be added in order, got " + position
                            + " after " + lastPosition);
                }
            }
            if (!termList.isEmpty() && !term.c.equals(termList.get(0).c)) {
                throw new IllegalArgumentException("All terms must be on the same field, got " + term.c
                        + " and " + termList.get(0).c);
            }
            termList.add(term);
            positions.add(position);
        }
        int[] posarray = new int[positions.size()];
        for (int i=0; i<posarray.length; i++) {
            posarray[i] = positions.get(i);
        }
        z.a.a.g.u0 phraseQuery = new z.a.a.g.u0(0,
                termList.toArray(new e2[termList.size()]), posarray);
        return phraseQuery;
    }

    public final boolean deleteByTypeIdAndRange(long type, String id, long beginTime, long endTime) {
        boolean success = false;
        try {
            k1 idQuery = new k1(new e2(IndexFields.ID, id));
            k1 typeQuery = new k1(new e2(IndexFields.TYPE,
                    Long.valueOf(type).toString()));
            // The range is on TIME as a long between beginTime and endTime. It combines with id
            // and type so that only that session's records in the window are removed.
            s0<Long> rangeQuery = new s0<>(IndexFields.TIME, 16, z.a.a.c.d.a.LONG, beginTime, endTime, false, false);
            List<z.a.a.g.b_2> clauses = new ArrayList<>();
            z.a.a.g.b_2.b_3 occur = z.a.a.g.b_2.b_3.MUST;

            if (clauses.size() >= 1024) throw new z.a.a.g.c.b_2();
            clauses.add(new z.a.a.g.b_2(idQuery, occur));
            if (clauses.size() >= 1024) throw new z.a.a.g.c.b_2();
            clauses.add(new z.a.a.g.b_2(typeQuery, occur));
            if (clauses.size() >= 1024) throw new z.a.a.g.c.b_2();
            clauses.add(new z.a.a.g.b_2(rangeQuery, occur));

            indexHelper.b(new z.a.a.g.c(false, 0, (z.a.a.g.b_2[]) (clauses).toArray(new z.a.a.g.b_2[0]), null));
            success = true;
        } catch (Throwable e) {
            NimLog.error("LuceneIndex", "delete (type,id) error, e=" + e.getMessage(), e);
        } finally {
            commit();
        }
        if (success) NimLog.debug("LuceneIndex", "delete (type,id) success");
        return success;
    }

    public synchronized List<NIMIndexRecord> queryAll(long type, String keyword, int nPageSize) {
        // queryAll falls back to 1000 hits, while the session queries fall back to 10000.
        if (nPageSize <= 0) nPageSize = defaultPageSize;
        i1 sort = nativeCreateSort();
        e helper = new e(IndexFields.ID);
        helper.b_4 = sort;
        helper.c = sort;
        helper.d = 1;
        boolean isexact = true;
        helper.e = isexact;
        helper.h = 16.0d;
        helper.i = true;
        helper.f = false;
        helper.g = false;
        List<NIMIndexRecord> listIndex = new ArrayList<>();
        l0 indexSearcher = null;
        try {
            indexSearcher = acquireSearcher();
            NimLog.info("LuceneIndex", "queryAll keyword=" + keyword);
            z.a.a.g.c query = buildQuery(type, keyword, null);
            z.a.a.g.c2.d[] fetchDocsArray = helper.a(indexSearcher, query, 0, nPageSize).c;
            for (z.a.a.g.c2.d fetchDocs : fetchDocsArray) {
                d1[] docs = fetchDocs.b;
                for (d1 doc : docs) {
                    NIMIndexRecord record = DocumentConverter.toGroupRecord(indexSearcher.d(doc.b_4), fetchDocs.c);
                    listIndex.add(record);
                }
            }
        } catch (IOException e) {
            NimLog.error("LuceneIndex", "queryAll error, keyword=" + keyword + ", e=" + e.getMessage(), e);
        } finally {
            try {
                searcherManager.f(indexSearcher);
            } catch (IOException e) {
                NimLog.error("LuceneIndex", "searchManager release error, e=" + e.getMessage(), e);
            }
        }
        return listIndex;
    }

    public synchronized List<NIMIndexRecord> querySession(long type, String keyword, String strSessionId, int nPageSize) {
        // A non-positive page size falls back to maxPageSize for a single page of hits.
        if (nPageSize <= 0) nPageSize = maxPageSize;
        l0 indexSearcher = null;
        List<NIMIndexRecord> list = null;
        try {
            indexSearcher = acquireSearcher();
            NimLog.info("LuceneIndex", "querySession keyword=" + keyword);
            z.a.a.g.c query = buildQuery(type, keyword, strSessionId);
            i1 sort = nativeCreateSort();
            n1 docs = indexSearcher.j(null, query, nPageSize, sort, false, false);
            // The list capacity comes from docs.a_4, but only the docs.b_4 entries are added.
            list = new ArrayList<>(docs.a_4);
            int length = docs.b_4.length;
            for (int i = 0; i < length; i++) {
                d1 doc = docs.b_4[i];
                NIMIndexRecord record = DocumentConverter.toRecord(indexSearcher.d(doc.b_4), doc);
                list.add(record);
            }
            return list;
        } catch (IOException e) {
            NimLog.error("LuceneIndex", "querySession error" , e);
        } finally {
            try {
                searcherManager.f(indexSearcher);
            } catch (IOException e) {
                NimLog.error("LuceneIndex", "searchManager release error, e=" + e.getMessage(), e);
            }
        }
        return list;
    }

    /**
     * 分页查询
     * @param type 类型
     * @param keyword 查询关键字
     * @param strSessionId session id
     * @param nPageNo 页码
     * @param nPageSize 每页数据数
     * @return 返回命中记录list
     */
    public synchronized List<NIMIndexRecord> querySessionPage(long type, String keyword, String strSessionId, int nPageNo,
                                                                           int nPageSize) {
        // Page numbers start at 1, and any value below 1 is treated as the first page.
        if (nPageNo <= 0) nPageNo = 1;
        if (nPageSize <= 0) nPageSize = maxPageSize;
        l0 indexSearcher = null;
        List<NIMIndexRecord> list = null;
        try {
            i1 sort = nativeCreateSort();
            indexSearcher = acquireSearcher();
            NimLog.info("LuceneIndex", "querySessionPage keyword=" + keyword + ", pageIndex=" +
                    nPageNo + ", pageSize=" + nPageSize);
            z.a.a.g.c query = buildQuery(type, keyword, strSessionId);
            d1 afterDoc = findPageDoc(nPageNo, nPageSize, query, sort, indexSearcher);
            n1 docs = indexSearcher.k(afterDoc, query, nPageSize, sort, false, false);
            return list = toRecords(docs, indexSearcher);
        } catch (IOException e) {
            NimLog.error("LuceneIndex", "querySessionPage error", e);
        } finally {
            try {
                searcherManager.f(indexSearcher);
            } catch (IOException e) {
                NimLog.error("LuceneIndex", "searchManager release error, e=" + e.getMessage(), e);
            }
        }
        return list;
    }

    public synchronized List<NIMIndexRecord> querySessionNextPage(long type, String keyword, String strSessionId,
                                                                              NIMIndexRecord previousLastRecord, int nPageSize) {
        if (nPageSize <= 0) nPageSize =  maxPageSize;
        l0 indexSearcher = null;
        List<NIMIndexRecord> list = null;
        try {
            i1 sort = nativeCreateSort();
            // The anchor stays null when there is no previous record or it carries no doc. The
            // search then returns the first page, so the caller needs no separate first-page call.
            d1 afterDoc = null;
            if (previousLastRecord != null && previousLastRecord.doc != null) {
                // The stored doc must come from an earlier search with the same type, keyword,
                // session and sort. Otherwise the cursor points into a different result order.
                afterDoc = (d1)previousLastRecord.doc;
            }
            indexSearcher = acquireSearcher();
            NimLog.info("LuceneIndex", "querySessionNextPage keyword=" + keyword);
            z.a.a.g.c query = buildQuery(type, keyword, strSessionId);
            n1 docs = indexSearcher.k(afterDoc, query, nPageSize, sort, false, false);
            return list = toRecords(docs, indexSearcher);
        } catch (IOException e) {
            e.printStackTrace();
            NimLog.error("LuceneIndex", "querySessionNextPage error", e);
        } finally {
            try {
                searcherManager.f(indexSearcher);
            } catch (IOException e) {
                NimLog.error("LuceneIndex", "searchManager release error, e=" + e.getMessage(), e);
            }
        }
        return list;
    }

    /**
     * 查询匹配记录数
     * @param type 类型
     * @param keyword 查询关键字
     * @param strSessionId session id
     * @return 返回记录数
     */
    public synchronized int getMatchCount(long type, String keyword, String strSessionId) {
        l0 indexSearcher = null;
        int nRet = 0;
        try {
            indexSearcher = acquireSearcher();
            z.a.a.g.c query = buildQuery(type, keyword, strSessionId);
            // Integer.MAX_VALUE is passed as the hit limit so that the full match count is read,
            // not a page of it.
            n1 docs = indexSearcher.h(query, Integer.MAX_VALUE);
            nRet = docs.a_4;
            Log.i("LuceneIndex", "total match count=" + docs.a_4);
        } catch (IOException e) {
            NimLog.error("LuceneIndex", "querySessionMatchCount error", e);
        } finally {
            try {
                searcherManager.f(indexSearcher);
            } catch (IOException e) {
                NimLog.error("LuceneIndex", "searchManager release error, e=" + e.getMessage(), e);
            }
        }
        return nRet;
    }

    /**
     * 查找分页页码的postion
     * @param pageIndex 页码
     * @param pageSize 每页数据条数
     * @param query 检索query
     * @param sort 排序
     * @param indexSearcher 检索器
     * @return last doc of page
     * @throws IOException
     */
    private d1 findPageDoc(int pageIndex, int pageSize, z.a.a.g.c query, i1 sort,
                                                 l0 indexSearcher) throws IOException {
        d1 lastDoc = null;
        // The first page has no anchor, so the caller's search starts from the top.
        if (pageIndex == 1) return lastDoc;
        // Page N starts after the first (N-1)*pageSize hits, so those hits are fetched with the
        // same sort and the last one is used as the anchor. Example: page 3, size 20 gives pos 40
        // and anchor docs.b_4[39].
        int pos = (pageIndex - 1)*pageSize, docCount;
        n1 docs = indexSearcher.j(null, query, pos, sort, false, false);
        docCount = docs.a_4;
        pos = pos > docCount ? docCount : pos;
        // A page past the end is clamped to docCount, so the anchor becomes the last hit and the
        // following search starts after it. Example: page 4 of size 20 gives pos 60, but with only
        // 45 hits pos becomes 45 and the anchor is docs.b_4[44].
        lastDoc = docs.b_4[pos - 1];
        return lastDoc;
    }

    private List<NIMIndexRecord> toRecords(n1 docs, l0 indexSearcher) throws IOException {
        // A null result maps to null, not to an empty list.
        if (docs == null) return null;
        List<NIMIndexRecord> indexRecords = new ArrayList<>(docs.b_4.length);
        for (d1 doc : docs.b_4) {
            NIMIndexRecord record = DocumentConverter.toRecord(indexSearcher.d(doc.b_4), doc);
            indexRecords.add(record);
        }
        return indexRecords;
    }
}
