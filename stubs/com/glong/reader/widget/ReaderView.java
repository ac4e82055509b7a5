// Stand-in for the reader library com.glong.reader (the app's modified fork; no registry serves it).
package com.glong.reader.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.glong.reader.DirectionItem;
import com.glong.reader.TurnStatus;
import com.glong.reader.util.Request;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * A plain paged reader. Chapters come from an {@link Adapter}; a {@link ReaderManager} turns
 * pages and chapters. Downloads run on one background thread and their results are applied on
 * the main looper. Page turns are drawn at once, without a paper-curl animation.
 */
public class ReaderView extends View {
    private static final String TAG = "ReaderView";
    private static final int DEFAULT_WIDTH = 1080;
    private static final int DEFAULT_HEIGHT = 1920;

    private final ColorsConfig colorsConfig = new ColorsConfig();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ReaderManager readerManager;
    private Adapter<?, ?> adapter;
    private PageChangedCallback pageChangedCallback;
    private int textSize = 50;
    private int lineSpace = 30;
    private boolean openPaperEffect;
    private float downX;

    public ReaderView(Context context) {
        super(context);
    }

    public ReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ColorsConfig getColorsConfig() {
        return colorsConfig;
    }

    /**
     * Lays the current chapter out again for the current settings and redraws.
     */
    public void invalidateBothPage() {
        if (readerManager != null) {
            readerManager.relayout();
        }
        invalidate();
    }

    /**
     * Accepted for the callers; this stand-in always turns pages without the curl effect.
     */
    public void setOpenPaperEffect(boolean open) {
        this.openPaperEffect = open;
    }

    public void setReaderManager(ReaderManager readerManager) {
        this.readerManager = readerManager;
        readerManager.view = this;
    }

    public void setLineSpace(int lineSpace) {
        this.lineSpace = lineSpace;
        invalidateBothPage();
    }

    /**
     * Text size in pixels.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        invalidateBothPage();
    }

    public void setAdapter(Adapter<?, ?> adapter) {
        this.adapter = adapter;
        adapter.view = this;
    }

    public void setPageChangedCallback(PageChangedCallback pageChangedCallback) {
        this.pageChangedCallback = pageChangedCallback;
    }

    private int pageWidth() {
        return getWidth() > 0 ? getWidth() : DEFAULT_WIDTH;
    }

    private int pageHeight() {
        return getHeight() > 0 ? getHeight() : DEFAULT_HEIGHT;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        invalidateBothPage();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ReaderManager m = readerManager;
        if (m == null) {
            return;
        }
        ReaderResolve r = m.resolve;
        int pad = ReaderResolve.PADDING;
        paint.setColor(colorsConfig.batteryColor);
        paint.setTextSize(Math.max(20, textSize * 3 / 5));
        if (m.chapterText == null) {
            if (m.pendingChapter >= 0) {
                canvas.drawText("加载中…", pad, pageHeight() / 2f, paint);
            }
            return;
        }
        canvas.drawText(m.title == null ? "" : m.title, pad, pad + r.headerSize, paint);
        String pageNo = (m.pageIndex + 1) + "/" + r.getPageCount();
        canvas.drawText(pageNo, pageWidth() - pad - paint.measureText(pageNo), pageHeight() - pad, paint);

        paint.setColor(colorsConfig.textColor);
        paint.setTextSize(r.textSize);
        List<ReaderResolve.Line> lines = r.getPage(m.pageIndex);
        for (int i = 0; i < lines.size(); i++) {
            canvas.drawText(lines.get(i).text, pad, r.top + i * (r.textSize + r.lineSpace) + r.textSize, paint);
        }

        for (PartLocation part : r.getmPartLocations()) {
            RectF rect = part.getRectF();
            int num = m.numOf(part.getPart_index());
            Bitmap bitmap = num > 0 ? m.numBitmap : m.partBitmap;
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, null, rect, paint);
            } else {
                paint.setColor(colorsConfig.batteryColor);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 3, paint);
                paint.setStyle(Paint.Style.FILL);
            }
            if (num > 0) {
                String text = String.valueOf(num);
                paint.setColor(bitmap != null ? Color.WHITE : colorsConfig.batteryColor);
                paint.setTextSize(rect.height() / 2);
                canvas.drawText(text, rect.centerX() - paint.measureText(text) / 2, rect.centerY() + rect.height() / 5, paint);
            }
        }
    }

    /**
     * A swipe or a tap on the left or right third turns the page, through the
     * PageChangedCallback when one is set.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                float x = event.getX();
                float dx = x - downX;
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                boolean tap = Math.abs(dx) <= slop;
                if (dx < -slop || (tap && x > getWidth() * 2 / 3f)) {
                    if (pageChangedCallback != null) {
                        pageChangedCallback.toNextPage();
                    } else if (readerManager != null) {
                        readerManager.toNextPage();
                    }
                    invalidate();
                } else if (dx > slop || (tap && x < getWidth() / 3f)) {
                    if (pageChangedCallback != null) {
                        pageChangedCallback.toPrevPage();
                    } else if (readerManager != null) {
                        readerManager.toPrevPage();
                    }
                    invalidate();
                }
                performClick();
                return true;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public static class ColorsConfig {
        private int textColor = 0xFF666666;
        private int batteryColor = 0xFF666666;

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        public void setBatteryColor(int batteryColor) {
            this.batteryColor = batteryColor;
        }
    }

    /**
     * Keeps the position (chapter and page), loads chapters through the view's adapter and tells
     * the watcher about changes. Call it on the main thread.
     */
    public static class ReaderManager {
        private static final int LAST_PAGE = -1;
        private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "reader-download");
                t.setDaemon(true);
                return t;
            }
        });

        private ReaderView view;
        private final ReaderResolve resolve = new ReaderResolve();
        private OnReaderWatcherListener listener;
        private Bitmap partBitmap;
        private Bitmap numBitmap;
        private List<Integer> nums;

        private int chapterIndex = -1;
        private int pageIndex;
        private String chapterText;
        private String title;
        private int pendingChapter = -1;
        private int pendingPage;
        private int requestSeq;

        public ReaderManager() {
        }

        /**
         * @param partBitmap marker of a paragraph without comments
         * @param numBitmap  marker of a paragraph with comments; its count is drawn over it
         */
        public void setBitmap(Bitmap partBitmap, Bitmap numBitmap) {
            this.partBitmap = partBitmap;
            this.numBitmap = numBitmap;
        }

        /**
         * Comment counts of the current chapter's paragraphs: element i belongs to paragraph i
         * (paragraphs count from 1, so element 0 is not used).
         */
        public void setNums(List<Integer> nums) {
            this.nums = nums;
        }

        int numOf(int paragraph) {
            List<Integer> n = nums;
            if (n == null || paragraph < 1 || paragraph >= n.size() || n.get(paragraph) == null) {
                return 0;
            }
            return n.get(paragraph);
        }

        public ReaderResolve getReaderResolve() {
            return resolve;
        }

        public void setOnReaderWatcherListener(OnReaderWatcherListener listener) {
            this.listener = listener;
        }

        public TurnStatus toPrevPage() {
            if (pendingChapter >= 0) {
                return TurnStatus.DOWNLOADING;
            }
            if (chapterText == null) {
                return TurnStatus.NO_PREV_CHAPTER;
            }
            if (pageIndex > 0) {
                showPage(pageIndex - 1);
                return TurnStatus.LOAD_SUCCESS;
            }
            return toChapter(chapterIndex - 1, LAST_PAGE);
        }

        public TurnStatus toNextPage() {
            if (pendingChapter >= 0) {
                return TurnStatus.DOWNLOADING;
            }
            if (chapterText == null) {
                return TurnStatus.NO_NEXT_CHAPTER;
            }
            if (pageIndex < resolve.getPageCount() - 1) {
                showPage(pageIndex + 1);
                return TurnStatus.LOAD_SUCCESS;
            }
            return toChapter(chapterIndex + 1, 0);
        }

        public TurnStatus toSpecifiedChapter(int chapter, int page) {
            return toChapter(chapter, page);
        }

        public TurnStatus toPrevChapterFirst() {
            if (pendingChapter >= 0) {
                return TurnStatus.DOWNLOADING;
            }
            if (chapterText == null) {
                return TurnStatus.NO_PREV_CHAPTER;
            }
            return toChapter(chapterIndex - 1, 0);
        }

        public TurnStatus toNextChapter() {
            if (pendingChapter >= 0) {
                return TurnStatus.DOWNLOADING;
            }
            if (chapterText == null) {
                return TurnStatus.NO_NEXT_CHAPTER;
            }
            return toChapter(chapterIndex + 1, 0);
        }

        @SuppressWarnings("unchecked")
        private Adapter<Object, Object> adapter() {
            return view == null ? null : (Adapter<Object, Object>) view.adapter;
        }

        private TurnStatus toChapter(final int index, int page) {
            final Adapter<Object, Object> a = adapter();
            if (index < 0) {
                return TurnStatus.NO_PREV_CHAPTER;
            }
            if (a == null || index >= a.chapterList.size()) {
                return TurnStatus.NO_NEXT_CHAPTER;
            }
            final Object item = a.chapterList.get(index);
            if (item instanceof DirectionItem && ((DirectionItem) item).getIs_pay() == 1
                    && ((DirectionItem) item).getIs_order() != 1) {
                return TurnStatus.NEED_VIP;
            }
            if (index != chapterIndex) {
                // The counts belong to the chapter being left.
                nums = null;
            }
            final String key = a.obtainCacheKey(item);
            String text = a.cache.get(key);
            if (text != null) {
                pendingChapter = -1;
                requestSeq++;
                open(index, text, page);
                return TurnStatus.LOAD_SUCCESS;
            }
            pendingChapter = index;
            pendingPage = page;
            final int seq = ++requestSeq;
            if (listener != null) {
                listener.onChapterDownloadStart(index);
            }
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    String loaded = null;
                    try {
                        loaded = a.load(item);
                    } catch (Exception e) {
                        Log.w(TAG, "chapter " + index + " failed to load", e);
                    }
                    final String result = loaded;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            onDownloaded(a, seq, index, key, result);
                        }
                    });
                }
            });
            return TurnStatus.DOWNLOADING;
        }

        private void onDownloaded(Adapter<Object, Object> a, int seq, int index, String key, String text) {
            if (text != null) {
                a.cache.put(key, text);
            }
            boolean wanted = seq == requestSeq && pendingChapter == index;
            if (wanted) {
                pendingChapter = -1;
            }
            if (listener != null) {
                if (text != null) {
                    listener.onChapterDownloadSuccess(index);
                } else {
                    listener.onChapterDownloadError(index);
                }
            }
            if (wanted && text != null && adapter() == a && index < a.chapterList.size()
                    && key.equals(a.obtainCacheKey(a.chapterList.get(index)))) {
                open(index, text, pendingPage);
            } else if (view != null) {
                view.invalidate();
            }
        }

        private void open(int index, String text, int page) {
            Adapter<Object, Object> a = adapter();
            boolean changed = index != chapterIndex;
            chapterIndex = index;
            chapterText = text;
            title = a.obtainChapterName(a.chapterList.get(index));
            layout();
            int count = resolve.getPageCount();
            pageIndex = page == LAST_PAGE ? count - 1 : Math.max(0, Math.min(page, count - 1));
            resolve.resolvePage(pageIndex);
            view.invalidate();
            if (listener != null) {
                if (changed) {
                    listener.onChapterChanged(chapterIndex, pageIndex);
                }
                listener.onPageChanged(pageIndex);
            }
        }

        private void showPage(int page) {
            pageIndex = page;
            resolve.resolvePage(page);
            if (view != null) {
                view.invalidate();
            }
            if (listener != null) {
                listener.onPageChanged(page);
            }
        }

        private void layout() {
            resolve.layout(chapterText, view.paint, view.pageWidth(), view.pageHeight(), view.textSize, view.lineSpace);
        }

        /**
         * Lays the open chapter out again, staying on the page that holds the same text.
         */
        void relayout() {
            if (chapterText == null || view == null) {
                return;
            }
            int offset = resolve.offsetOfPage(pageIndex);
            layout();
            int page = resolve.pageOfOffset(offset);
            resolve.resolvePage(page);
            if (page != pageIndex) {
                pageIndex = page;
                if (listener != null) {
                    listener.onPageChanged(page);
                }
            }
        }

        /**
         * Drops the open chapter if the new chapter list no longer holds it.
         */
        void onDataSetChanged() {
            Adapter<Object, Object> a = adapter();
            if (a != null && chapterIndex >= a.chapterList.size()) {
                chapterIndex = -1;
                chapterText = null;
                title = null;
                resolve.clear();
            }
            if (view != null) {
                view.invalidate();
            }
        }
    }

    /**
     * Supplies chapters of type K whose downloaded content is of type T. A chapter is loaded with
     * {@link #downLoad}; when that gives null, {@link #requestParams} is fetched with a GET and the
     * body is parsed with Gson into T (the subclass's type argument). The text from
     * {@link #obtainChapterContent} is kept in memory under {@link #obtainCacheKey}.
     */
    public static abstract class Adapter<K, T> {
        private static final Gson GSON = new Gson();

        private List<K> chapterList = new ArrayList<>();
        private final Map<String, String> cache = new HashMap<>();
        private ReaderView view;

        public void setChapterList(List<K> chapterList) {
            this.chapterList = chapterList == null ? new ArrayList<K>() : chapterList;
        }

        public List<K> getChapterList() {
            return chapterList;
        }

        public void notifyDataSetChanged() {
            if (view != null && view.readerManager != null) {
                view.readerManager.onDataSetChanged();
            }
        }

        public abstract String obtainCacheKey(K k);

        public abstract String obtainChapterName(K k);

        public abstract String obtainChapterContent(T t);

        public abstract Request requestParams(K k);

        /**
         * Loads a chapter's content without the built-in GET, or returns null to use it.
         * Called on the download thread.
         */
        public abstract T downLoad(K k);

        /**
         * Runs on the download thread. Returns null when there is no content.
         */
        String load(K k) throws IOException {
            T t = downLoad(k);
            if (t == null) {
                Request request = requestParams(k);
                if (request == null) {
                    return null;
                }
                t = GSON.fromJson(get(request), contentType());
            }
            return t == null ? null : obtainChapterContent(t);
        }

        private Type contentType() {
            Class<?> c = getClass();
            while (c != null && c != Adapter.class) {
                Type type = c.getGenericSuperclass();
                if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == Adapter.class) {
                    return ((ParameterizedType) type).getActualTypeArguments()[1];
                }
                c = c.getSuperclass();
            }
            throw new IllegalStateException(getClass() + " does not name the content type of ReaderView.Adapter");
        }

        private static String get(Request request) throws IOException {
            URL url = new URL(withHost(request.getUrl()));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            try {
                connection.setRequestMethod("GET");
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
                int code = connection.getResponseCode();
                if (code < 200 || code >= 300) {
                    throw new IOException("HTTP " + code + " from " + url);
                }
                InputStream in = connection.getInputStream();
                try {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                    return new String(out.toByteArray(), "UTF-8");
                } finally {
                    in.close();
                }
            } finally {
                connection.disconnect();
            }
        }

        /**
         * Replaces scheme, host and port with the JVM property whalecloud.host when it is set.
         */
        private static String withHost(String url) {
            String host = System.getProperty("whalecloud.host");
            if (host == null || host.isEmpty()) {
                return url;
            }
            while (host.endsWith("/")) {
                host = host.substring(0, host.length() - 1);
            }
            int scheme = url.indexOf("://");
            int start = scheme < 0 ? 0 : scheme + 3;
            int rest = url.length();
            for (int i = start; i < url.length(); i++) {
                char c = url.charAt(i);
                if (c == '/' || c == '?' || c == '#') {
                    rest = i;
                    break;
                }
            }
            return host + url.substring(rest);
        }
    }
}
