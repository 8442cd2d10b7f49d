/*
 * Maintains a Lucene full-text index of NIMIndexRecord entries in a directory on disk, and keeps
 * per-account version numbers in SharedPreferences. The constructor opens one IndexWriter, wraps
 * it in a TrackingIndexWriter for writes, and builds a SearcherManager from the same writer, so
 * searches see new writes after the next refresh. Each insert or delete goes through the writer
 * and ends with commit(). Each query acquires a searcher, builds a BooleanQuery from type, keyword
 * tokens and an optional session id, sorts hits newest first by TIME, converts them with
 * DocumentConverter and releases the searcher in a finally block. The query methods are
 * synchronized on the instance; the write methods are not.
 */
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

import java.nio.file.Path;
import java.nio.file.Paths;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.index.Term;
import org.apache.lucene.index.TrackingIndexWriter;
import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.NumericRangeQuery;
import org.apache.lucene.search.PhraseQuery;
import org.apache.lucene.search.PrefixQuery;
import org.apache.lucene.search.ReferenceManager;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.SearcherFactory;
import org.apache.lucene.search.SearcherManager;
import org.apache.lucene.search.Sort;
import org.apache.lucene.search.SortField;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.search.TopDocs;
import org.apache.lucene.search.grouping.GroupDocs;
import org.apache.lucene.search.grouping.GroupingSearch;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.MMapDirectory;
import org.apache.lucene.store.NIOFSDirectory;
import org.apache.lucene.store.NativeFSLockFactory;
import org.apache.lucene.store.SimpleFSDirectory;
import org.apache.lucene.util.BytesRef;
import org.apache.lucene.util.Constants;

/**
 * Lucene Index
 * 消息索引
 */
public final class LuceneIndex {

    private final String tag = "LuceneIndex";

    /**
     * Used only to open the SharedPreferences that hold the version numbers.
     */
    private final Context context;

    private final String indexPath;

    /** 版本key */
    private final String versionKey = "VERSION";

    /**
     * The single writer for the directory; the native lock factory makes a second writer on the
     * same path fail to open.
     */
    private IndexWriter indexWriter;

    /**
     * Wraps indexWriter; adds and deletes made through it go to the same writer that commit() and
     * close() use.
     */
    private TrackingIndexWriter indexHelper;

    private Directory directory;

    /**
     * Built from indexWriter, so it can expose changes that are not yet committed once it is
     * refreshed.
     */
    private ReferenceManager<IndexSearcher> searcherManager;

    /** 默认每页数据条数 */
    private final int defaultPageSize = 1000;

    /**
     * Hit limit used by the session queries when the caller passes a page size of zero or less.
     */
    private final int maxPageSize =  10000;

    private final boolean cacheEnabled = false;

    private final boolean debugEnabled = false;

    /**
     * The index is opened here, so a constructed instance always has its writer, helper and
     * searcher manager set; if opening fails, the IllegalStateException from openIndex reaches the
     * caller and no instance is produced.
     */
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
            Path path = Paths.get(indexPath);
            // Native file system locks guard the write lock, so the IndexWriter constructor below
            // fails if another writer already holds this path; that failure is wrapped in the
            // IllegalStateException.
            NativeFSLockFactory lockFactory = NativeFSLockFactory.INSTANCE;
            // choose the directory implementation for the platform
            this.directory = Constants.JRE_IS_64BIT ? new MMapDirectory(path, lockFactory)
                    : Constants.WINDOWS ? new SimpleFSDirectory(path, lockFactory) : new NIOFSDirectory(path, lockFactory);
            indexWriter = new IndexWriter(directory,
                    new IndexWriterConfig(nativeCreateAnalyzer()));
            indexHelper = new TrackingIndexWriter(indexWriter);

            // Passing true applies deletes to each refreshed reader, so documents removed by the
            // delete methods stop matching after the next maybeRefresh.
            searcherManager = new SearcherManager(indexWriter, true, new SearcherFactory());

            NimLog.info("LuceneIndex", "open lucene index success, path=" + indexPath);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            NimLog.error("LuceneIndex",
                    "open lucene index error, e=" + throwable.getMessage(), throwable);
            // an index that could not be opened is not handed out
            throw new IllegalStateException("open lucene index error, path=" + indexPath, throwable);
        }
    }

    /**
     * This is called after every write. Its errors are logged and it returns false; inserts count a
     * failed commit as a failed insert.
     */
    private boolean commit() {
        try {
            indexWriter.commit();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            NimLog.error("LuceneIndex", "IndexWriter commit IOException, e=" + e.getMessage(), e);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            NimLog.error("LuceneIndex", "IndexWriter commit error, e=" + throwable.getMessage(), throwable);
        }
        return false;
    }

    private Sort nativeCreateSort() {
        // The sort is on TIME as a long with reverse set to true, so the newest records come
        // first; every query and the paging anchor rely on this same order.
        return new Sort(new SortField(IndexFields.TIME, SortField.Type.LONG, true));
    }

    private Analyzer nativeCreateAnalyzer() {
        // Query keywords in buildQuery are not run through this analyzer, so a keyword term
        // matches only if it equals a token this analyzer produced at index time.
        return new StandardAnalyzer();
    }

    /**
     * The commit comes first so that pending writes are saved. The finally block closes the
     * directory and the searcher manager even if the writer fails. Errors are logged, not thrown,
     * so after a failed close the instance must still be treated as unusable.
     */
    public void close() {
        try {
            try {
                indexWriter.commit();
                indexWriter.close();
            } finally {
                directory.close();
                searcherManager.close();
            }
            NimLog.info("LuceneIndex", "close lucene index success");
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            NimLog.error("LuceneIndex", "close lucene index error, e=" + throwable.getMessage(), throwable);
        }
    }

    /**
     * maybeRefresh returns at once if another thread is already refreshing. Otherwise it reopens
     * the reader from the writer, so the acquired searcher includes adds and deletes made since
     * the last refresh. The returned searcher is reference-counted.
     */
    public IndexSearcher acquireSearcher() throws IOException {
        IndexSearcher indexSearcher = null;
        try {
            // A closed manager is reported through the catch below as an IOException.
            // refresh the searcher if no other thread is doing so
            searcherManager.maybeRefresh();

            indexSearcher = searcherManager.acquire();
        } catch (Throwable throwable) {
            NimLog.error("LuceneIndex", "getSearcher error, e=" + throwable.getMessage(), throwable);
            throw new IOException("getSearcher error", throwable);
        }
        // Every caller passes the result back to searcherManager.release in its finally block,
        // unless none was acquired.
        if (indexSearcher == null) NimLog.warn("LuceneIndex", "getSearcher return null");
        return indexSearcher;
    }

    /**
     * Removes every document of every type and resets the version under type 65536 to 0. The
     * commit in finally runs whether or not the delete succeeded, and its result does not affect
     * the returned flag.
     */
    public final boolean deleteAll() {
        boolean success = false;
        try {
            indexHelper.getIndexWriter().deleteAll();
            indexHelper.getGeneration();
            setVersion(65536L, 0L);
            success = true;
        } catch (Throwable e) {
            NimLog.error("LuceneIndex", "delete all error, e=" + e.getMessage(), e);
        } finally {
            commit();
        }
        if (success) {
            NimLog.debug("LuceneIndex", "delete all success");
        }
        return success;
    }

    private SharedPreferences getPreferences(long type) {
        // Preferences are kept per account and per type. For example, account "abc" and type 65536
        // give the file "LUCENE_ABC_65536". With no account the file is "LUCENE_NULL_<type>". Mode
        // 0 is private to the app.
        String curUserId = NimState.getAccount() != null ? NimState.getAccount() : "null";
        return context.getSharedPreferences("LUCENE_" + curUserId.toUpperCase() + "_" + type, 0);
    }

    private void savePreference(long type, String key, long value) {
        SharedPreferences sharedPreferences = getPreferences(type);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, value);
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background, so a following getVersion already sees the new value.
        editor.apply();
    }

    /**
     * Deletes the documents whose DATA_ID and TYPE terms both equal the decimal strings of the
     * arguments. Both clauses are MUST, so a document with a matching data id but another type is
     * kept.
     */
    public final boolean deleteByTypeAndDataId(long type, long dataId) {
        boolean success = false;
        try {
            TermQuery dataIdQuery = new TermQuery(new Term(IndexFields.DATA_ID,
                    Long.valueOf(dataId).toString()));
            TermQuery typeQuery = new TermQuery(new Term(IndexFields.TYPE,
                    Long.valueOf(type).toString()));
            List<BooleanClause> clauses = new ArrayList<>();
            BooleanClause.Occur occur = BooleanClause.Occur.MUST;

            // The size checks cap the list at 1024 clauses by throwing
            // BooleanQuery.TooManyClauses; with two fixed clauses they never trigger here.
            if (clauses.size() >= 1024) throw new BooleanQuery.TooManyClauses();
            clauses.add(new BooleanClause(dataIdQuery, occur));
            if (clauses.size() >= 1024) throw new BooleanQuery.TooManyClauses();
            clauses.add(new BooleanClause(typeQuery, occur));

            indexHelper.deleteDocuments(buildBooleanQuery(clauses));
            success = true;
        } catch (Throwable e) {
            NimLog.error("LuceneIndex", "delete (type,dataid) error, e=" + e.getMessage(), e);
        } finally {
            commit();
        }
        if (success) NimLog.debug("LuceneIndex", "delete (type,dataid) success");
        return success;
    }

    /**
     * Returns 0 when no version has been stored for this type under the current account.
     */
    public final long getVersion(long type) {
        return getPreferenceLong(type, versionKey, 0L);
    }

    public final void setVersion(long type, long version) {
        savePreference(type, versionKey, version);
    }

    private long getPreferenceLong(long type, String key, long defVal) {
        SharedPreferences sharedPreferences = getPreferences(type);
        return sharedPreferences.getLong(key, defVal);
    }

    /**
     * Null or empty input returns true and leaves the stored version untouched. The version under
     * type 65536 advances only when every insert and the commit succeed, so a failed sync is
     * retried from the old version.
     */
    public boolean syncRecords(long version, List<NIMIndexRecord> records) {
        if (records == null || records.isEmpty()) return true;
        boolean success = insertRecords(records);
        if (success) setVersion(65536L, version);
        else NimLog.warn("LuceneIndex", "sync to seqId " + version + " failed");
        return success;
    }

    /**
     * Deletes by exact term rather than by query, so every document whose TYPE term equals the
     * decimal string of type is removed. Only type 65536 also resets its stored version to 0.
     */
    public final boolean deleteByType(long type) {
        boolean success = false;
        try {
            Term typeTerm = new Term(IndexFields.TYPE, Long.valueOf(type).toString());
            IndexWriter writer = indexHelper.getIndexWriter();
            Term[] terms = {typeTerm};
            // delete every document carrying this type term
            writer.deleteDocuments(terms);
            indexHelper.getGeneration();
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

    /**
     * Returns true for null or empty input without committing.
     */
    public final boolean insertRecords(Collection<NIMIndexRecord> records) {
        if (records == null || records.isEmpty()) return true;
        boolean success = false;
        try {
            // Records with null or empty content are skipped silently. If one insert throws, the
            // records added before it are still committed by the finally block, and false is
            // returned, as it is when the commit fails.
            for (NIMIndexRecord record : records) {
                if (hasContent(record)) {
                    indexHelper.addDocument(DocumentConverter.toDocument(record));
                }
            }
            success = true;
        } catch (Throwable e) {
            NimLog.error("LuceneIndex", "insert index error, e=" + e.getMessage(), e);
        } finally {
            if (!commit()) success = false;
        }
        return success;
    }

    /**
     * A record counts as indexable only when it is non-null and its content is neither null nor
     * empty.
     */
    private boolean hasContent(NIMIndexRecord record) {
        if (record == null)
            return false;
        return !TextUtils.isEmpty(record.content);
    }

    /**
     * Like deleteByTypeAndDataId, but it matches the ID field against the given string instead of
     * the numeric data id.
     */
    public final boolean deleteByTypeAndId(long type, String id) {
        boolean success = false;
        try {
            TermQuery idQuery = new TermQuery(new Term(IndexFields.ID, id));
            TermQuery typeQuery = new TermQuery(new Term(IndexFields.TYPE,
                    Long.valueOf(type).toString()));
            List<BooleanClause> clauses = new ArrayList<>();
            BooleanClause.Occur occur = BooleanClause.Occur.MUST;

            if (clauses.size() >= 1024) throw new BooleanQuery.TooManyClauses();
            clauses.add(new BooleanClause(idQuery, occur));
            if (clauses.size() >= 1024) throw new BooleanQuery.TooManyClauses();
            clauses.add(new BooleanClause(typeQuery, occur));

            indexHelper.deleteDocuments(buildBooleanQuery(clauses));

            success = true;
        } catch (Throwable e) {
            NimLog.error("LuceneIndex", "delete (type,id) error, e=" + e.getMessage(), e);
        } finally {
            commit();
        }
        if (success) NimLog.debug("LuceneIndex", "delete (type,id) success");
        return success;
    }

    /**
     * Ceiling division of the match count. For example, 45 hits with pageSize 20 gives 45 % 20 =
     * 5, so 45 / 20 + 1 = 3 pages. A non-positive pageSize becomes Integer.MAX_VALUE, which yields
     * 0 pages for no hits and 1 otherwise. The nested synchronized call to getMatchCount re-enters
     * the same monitor.
     */
    public synchronized int getPageCount(long type, String keyword, String strSessionId, int pageSize) {
        if (pageSize <= 0)
            pageSize = Integer.MAX_VALUE;
        int totalCount = getMatchCount(type, keyword, strSessionId);
        return totalCount % pageSize == 0 ? totalCount / pageSize : totalCount / pageSize + 1;
    }

    /**
     * Callers must pass a non-null keyword because trim() is called on it. Its
     * NullPointerException, like TooManyClauses, is not an IOException, so it escapes the callers'
     * catch blocks, although their finally blocks still release the searcher.
     */
    private BooleanQuery buildQuery(long type, String keyword,
                                               String strSessionId) {
        BooleanClause.Occur occur = BooleanClause.Occur.MUST;
        BooleanClause.Occur filterOccur = BooleanClause.Occur.FILTER;
        String formatKeyword = keyword.trim();
        List<BooleanClause> subQueries = new ArrayList<>();
        // The session id is matched against the ID field, the same field queryAll groups by.
        if (strSessionId != null) {
            TermQuery sessionIdQuery = new TermQuery(new Term(IndexFields.ID, strSessionId));
            if (subQueries.size() >= 1024) throw new BooleanQuery.TooManyClauses();
            // FILTER clauses must match but add no score, which is enough here because every query
            // sorts by TIME rather than by relevance.
            subQueries.add(new BooleanClause(sessionIdQuery, filterOccur));
        }
        TermQuery typeQuery = new TermQuery(new Term(IndexFields.TYPE, Long.valueOf(type).toString()));
        if (subQueries.size() >= 1024) throw new BooleanQuery.TooManyClauses();
        subQueries.add(new BooleanClause(typeQuery, filterOccur));

        List<Pair<String, Boolean>> keywords = KeywordTokenizer.getInstance().tokenize(formatKeyword);
        for (Pair<String, Boolean> pair : keywords) {
            // Tokens flagged true by KeywordTokenizer become exact phrase queries. Other tokens
            // become prefix queries on CONTENT, so the key "ab" also matches an indexed token
            // "abc". Each keyword clause is MUST, so every token has to match.
            if (pair.second) {
                String key = pair.first;
                PhraseQuery phraseQuery = buildPhraseQuery(key);
                if (subQueries.size() >= 1024) throw new BooleanQuery.TooManyClauses();
                subQueries.add(new BooleanClause(phraseQuery, occur));
            } else {
                String key = pair.first;
                Term contentTerm = new Term(IndexFields.CONTENT, key);
                PrefixQuery termQuery = new PrefixQuery(contentTerm);
                if (subQueries.size() >= 1024) throw new BooleanQuery.TooManyClauses();
                subQueries.add(new BooleanClause(termQuery, occur));
            }
        }

        return buildBooleanQuery(subQueries);
    }

    /**
     * Each character becomes its own term on CONTENT at consecutive positions. For example, "abc"
     * gives a@0, b@1 and c@2. With slop 0 the characters must appear adjacent and in that order.
     */
    private PhraseQuery buildPhraseQuery(String query) {
        List<Term> termList = new ArrayList<>();
        List<Integer> positions = new ArrayList<>();
        // one term per character, at consecutive positions
        for (int i = 0; i < query.length(); i++) {
            String field = IndexFields.CONTENT;
            String value = "" + query.charAt(i);
            BytesRef qtxt = new BytesRef(value);
            // The first term gets position 0 and each later one gets the previous position plus 1.
            int position = positions.isEmpty() ? 0 : positions.get(positions.size() - 1) + 1;
            Term term = new Term(field, BytesRef.deepCopyOf(qtxt));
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
            if (!termList.isEmpty() && !term.field().equals(termList.get(0).field())) {
                throw new IllegalArgumentException("All terms must be on the same field, got " + term.field()
                        + " and " + termList.get(0).field());
            }
            termList.add(term);
            positions.add(position);
        }
        int[] posarray = new int[positions.size()];
        for (int i=0; i<posarray.length; i++) {
            posarray[i] = positions.get(i);
        }
        PhraseQuery.Builder builder = new PhraseQuery.Builder().setSlop(0);
        for (int i = 0; i < posarray.length; i++) {
            builder.add(termList.get(i), posarray[i]);
        }
        return builder.build();
    }

    /**
     * Both ends of the TIME range are exclusive, so beginTime 100 and endTime 200 delete only
     * records with times 101 through 199 that also match the id and type.
     */
    public final boolean deleteByTypeIdAndRange(long type, String id, long beginTime, long endTime) {
        boolean success = false;
        try {
            TermQuery idQuery = new TermQuery(new Term(IndexFields.ID, id));
            TermQuery typeQuery = new TermQuery(new Term(IndexFields.TYPE,
                    Long.valueOf(type).toString()));
            NumericRangeQuery<Long> rangeQuery = NumericRangeQuery.newLongRange(IndexFields.TIME, 16, beginTime, endTime, false, false);
            List<BooleanClause> clauses = new ArrayList<>();
            BooleanClause.Occur occur = BooleanClause.Occur.MUST;

            if (clauses.size() >= 1024) throw new BooleanQuery.TooManyClauses();
            clauses.add(new BooleanClause(idQuery, occur));
            if (clauses.size() >= 1024) throw new BooleanQuery.TooManyClauses();
            clauses.add(new BooleanClause(typeQuery, occur));
            if (clauses.size() >= 1024) throw new BooleanQuery.TooManyClauses();
            clauses.add(new BooleanClause(rangeQuery, occur));

            indexHelper.deleteDocuments(buildBooleanQuery(clauses));
            success = true;
        } catch (Throwable e) {
            NimLog.error("LuceneIndex", "delete (type,id) error, e=" + e.getMessage(), e);
        } finally {
            commit();
        }
        if (success) NimLog.debug("LuceneIndex", "delete (type,id) success");
        return success;
    }

    /**
     * Returns at most one record per distinct ID value, the newest in that group, with the groups
     * themselves ordered newest first. nPageSize is the number of groups taken from offset 0. An
     * IOException returns whatever was collected so far, possibly an empty list, never null.
     */
    public synchronized List<NIMIndexRecord> queryAll(long type, String keyword, int nPageSize) {
        if (nPageSize <= 0) nPageSize = defaultPageSize;
        Sort sort = nativeCreateSort();
        GroupingSearch helper = new GroupingSearch(IndexFields.ID);
        helper.setGroupSort(sort);
        helper.setSortWithinGroup(sort);
        // A limit of 1 together with the within-group time sort keeps only the latest document of
        // each group.
        helper.setGroupDocsLimit(1);
        helper.setFillSortFields(true);
        // The cache lets the grouping search replay the collected hits for its second pass instead
        // of running the query again; the true flag also caches scores.
        helper.setCachingInMB(16.0d, true);
        helper.setIncludeScores(false);
        helper.setIncludeMaxScore(false);
        List<NIMIndexRecord> listIndex = new ArrayList<>();
        IndexSearcher indexSearcher = null;
        try {
            indexSearcher = acquireSearcher();
            NimLog.info("LuceneIndex", "queryAll keyword=" + keyword);
            BooleanQuery query = buildQuery(type, keyword, null);
            GroupDocs[] fetchDocsArray = helper.search(indexSearcher, query, 0, nPageSize).groups;
            for (GroupDocs fetchDocs : fetchDocsArray) {
                ScoreDoc[] docs = fetchDocs.scoreDocs;
                for (ScoreDoc doc : docs) {
                    NIMIndexRecord record = DocumentConverter.toGroupRecord(indexSearcher.doc(doc.doc), fetchDocs.groupValue);
                    listIndex.add(record);
                }
            }
        } catch (IOException e) {
            NimLog.error("LuceneIndex", "queryAll error, keyword=" + keyword + ", e=" + e.getMessage(), e);
        } finally {
            try {
                if (indexSearcher != null) searcherManager.release(indexSearcher);
            } catch (IOException e) {
                NimLog.error("LuceneIndex", "searchManager release error, e=" + e.getMessage(), e);
            }
        }
        return listIndex;
    }

    /**
     * Returns up to nPageSize hits for the session, newest first, or null if an IOException
     * occurs. The two false arguments skip computing scores and the max score, which the time sort
     * does not need.
     */
    public synchronized List<NIMIndexRecord> querySession(long type, String keyword, String strSessionId, int nPageSize) {
        if (nPageSize <= 0) nPageSize = maxPageSize;
        IndexSearcher indexSearcher = null;
        List<NIMIndexRecord> list = null;
        try {
            indexSearcher = acquireSearcher();
            NimLog.info("LuceneIndex", "querySession keyword=" + keyword);
            BooleanQuery query = buildQuery(type, keyword, strSessionId);
            Sort sort = nativeCreateSort();
            TopDocs docs = indexSearcher.search(query, nPageSize, sort, false, false);
            // The list capacity comes from docs.totalHits, but only the docs.scoreDocs entries are added.
            list = new ArrayList<>(docs.totalHits);
            int length = docs.scoreDocs.length;
            for (int i = 0; i < length; i++) {
                ScoreDoc doc = docs.scoreDocs[i];
                NIMIndexRecord record = DocumentConverter.toRecord(indexSearcher.doc(doc.doc), doc);
                list.add(record);
            }
            return list;
        } catch (IOException e) {
            NimLog.error("LuceneIndex", "querySession error" , e);
        } finally {
            try {
                if (indexSearcher != null) searcherManager.release(indexSearcher);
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
        // Page numbers start at 1; zero or negative values are treated as the first page.
        if (nPageNo <= 0) nPageNo = 1;
        if (nPageSize <= 0) nPageSize = maxPageSize;
        IndexSearcher indexSearcher = null;
        List<NIMIndexRecord> list = null;
        try {
            Sort sort = nativeCreateSort();
            indexSearcher = acquireSearcher();
            NimLog.info("LuceneIndex", "querySessionPage keyword=" + keyword + ", pageIndex=" +
                    nPageNo + ", pageSize=" + nPageSize);
            BooleanQuery query = buildQuery(type, keyword, strSessionId);
            // The anchor is the last hit of the preceding pages. searchAfter then returns the next
            // nPageSize hits in the same sort, so the query and sort must be the ones used to find
            // the anchor.
            ScoreDoc afterDoc = findPageDoc(nPageNo, nPageSize, query, sort, indexSearcher);
            TopDocs docs = indexSearcher.searchAfter(afterDoc, query, nPageSize, sort, false, false);
            return list = toRecords(docs, indexSearcher);
        } catch (IOException e) {
            NimLog.error("LuceneIndex", "querySessionPage error", e);
        } finally {
            try {
                if (indexSearcher != null) searcherManager.release(indexSearcher);
            } catch (IOException e) {
                NimLog.error("LuceneIndex", "searchManager release error, e=" + e.getMessage(), e);
            }
        }
        return list;
    }

    public synchronized List<NIMIndexRecord> querySessionNextPage(long type, String keyword, String strSessionId,
                                                                              NIMIndexRecord previousLastRecord, int nPageSize) {
        if (nPageSize <= 0) nPageSize =  maxPageSize;
        IndexSearcher indexSearcher = null;
        List<NIMIndexRecord> list = null;
        try {
            Sort sort = nativeCreateSort();
            ScoreDoc afterDoc = null;
            // previousLastRecord.doc must hold a ScoreDoc from an earlier page of the same query.
            // Any other object throws a ClassCastException that is not caught here. A null record
            // or doc starts from the first hit.
            if (previousLastRecord != null && previousLastRecord.doc != null) {
                afterDoc = (ScoreDoc)previousLastRecord.doc;
            }
            indexSearcher = acquireSearcher();
            NimLog.info("LuceneIndex", "querySessionNextPage keyword=" + keyword);
            BooleanQuery query = buildQuery(type, keyword, strSessionId);
            // Hits added or removed since the earlier page was read can shift what follows the
            // anchor, because the searcher may have been refreshed in between.
            TopDocs docs = indexSearcher.searchAfter(afterDoc, query, nPageSize, sort, false, false);
            return list = toRecords(docs, indexSearcher);
        } catch (IOException e) {
            e.printStackTrace();
            NimLog.error("LuceneIndex", "querySessionNextPage error", e);
        } finally {
            try {
                if (indexSearcher != null) searcherManager.release(indexSearcher);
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
        IndexSearcher indexSearcher = null;
        int nRet = 0;
        try {
            indexSearcher = acquireSearcher();
            BooleanQuery query = buildQuery(type, keyword, strSessionId);
            TopDocs docs = indexSearcher.search(query, Integer.MAX_VALUE);
            nRet = docs.totalHits;
            Log.i("LuceneIndex", "total match count=" + docs.totalHits);
        } catch (IOException e) {
            NimLog.error("LuceneIndex", "querySessionMatchCount error", e);
        } finally {
            try {
                if (indexSearcher != null) searcherManager.release(indexSearcher);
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
    private ScoreDoc findPageDoc(int pageIndex, int pageSize, BooleanQuery query, Sort sort,
                                                 IndexSearcher indexSearcher) throws IOException {
        ScoreDoc lastDoc = null;
        // The first page needs no anchor, and searchAfter with a null anchor starts from the top.
        if (pageIndex == 1) return lastDoc;
        // Page N starts after the first (N-1)*pageSize hits, so those hits are fetched with the
        // same sort and the last one is used as the anchor. Example: page 3, size 20 gives pos 40
        // and anchor docs.scoreDocs[39].
        int pos = (pageIndex - 1)*pageSize, docCount;
        TopDocs docs = indexSearcher.search(query, pos, sort, false, false);
        docCount = docs.totalHits;
        pos = pos > docCount ? docCount : pos;
        // A page past the end is clamped to docCount, so the anchor becomes the last hit and the
        // following search starts after it. Example: page 4 of size 20 gives pos 60, but with only
        // 45 hits pos becomes 45 and the anchor is docs.scoreDocs[44]. With no hits there is no
        // anchor, and the search finds nothing.
        lastDoc = pos == 0 ? null : docs.scoreDocs[pos - 1];
        return lastDoc;
    }

    private List<NIMIndexRecord> toRecords(TopDocs docs, IndexSearcher indexSearcher) throws IOException {
        // A null TopDocs gives null. Otherwise the list holds one record per scoreDoc, in the
        // order of the sort.
        if (docs == null) return null;
        List<NIMIndexRecord> indexRecords = new ArrayList<>(docs.scoreDocs.length);
        for (ScoreDoc doc : docs.scoreDocs) {
            NIMIndexRecord record = DocumentConverter.toRecord(indexSearcher.doc(doc.doc), doc);
            indexRecords.add(record);
        }
        return indexRecords;
    }

    /**
     * Clauses are added in list order. BooleanQuery.Builder also enforces Lucene's global clause
     * limit, which the callers' own 1024 checks mirror.
     */
    private static BooleanQuery buildBooleanQuery(List<BooleanClause> clauses) {
        BooleanQuery.Builder builder = new BooleanQuery.Builder();
        for (BooleanClause clause : clauses) {
            builder.add(clause);
        }
        return builder.build();
    }
}
