/*
 * Page result from IdService.findByPage, holding the current page, the page size, the total
 * matching rows across all pages, and this page's rows.
 */
package im.dart.boot.spring.service.data;

import java.util.List;

public class PageData<E> {
    private final long page;
    private final long size;
    private final long total;
    private final List<E> rows;

    public PageData(long page, long size, long total, List<E> rows) {
        this.page = page;
        this.size = size;
        this.total = total;
        this.rows = rows;
    }

    public long getPage() {
        return page;
    }
    public long getSize() {
        return size;
    }
    public long getTotal() {
        return total;
    }
    public List<E> getRows() {
        return rows;
    }
}
