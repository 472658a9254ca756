/*
 * Paged search request. page defaults to 1 and size to 10. param is an example entity whose
 * non-empty fields become filters. sorts lists column and direction pairs, applied in insertion
 * order.
 */
package im.dart.boot.spring.service.data;

import java.util.LinkedHashSet;

public class ReqPageData<E> {
    private int page = 1;
    private int size = 10;
    private E param;
    /**
     * Sort defines no equals or hashCode of its own, so two Sorts naming the same field are both
     * kept.
     */
    private LinkedHashSet<Sort> sorts;

    public int getPage() {
        return page;
    }
    public int getSize() {
        return size;
    }
    public E getParam() {
        return param;
    }
    public LinkedHashSet<Sort> getSorts() {
        return sorts;
    }

    public void setPage(int page) {
        this.page = page;
    }
    public void setSize(int size) {
        this.size = size;
    }
    public void setParam(E param) {
        this.param = param;
    }
    public void setSorts(LinkedHashSet<Sort> sorts) {
        this.sorts = sorts;
    }

    public static class Sort {
        /**
         * Must consist of word characters only, or IdService rejects it before it is used as a
         * column.
         */
        private String filed;
        private boolean asc;

        public String getFiled() {
            return filed;
        }
        public boolean isAsc() {
            return asc;
        }

        public void setFiled(String filed) {
            this.filed = filed;
        }
        public void setAsc(boolean asc) {
            this.asc = asc;
        }
    }
}
