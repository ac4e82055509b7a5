// Stand-in for the reader library com.glong.reader (the app's modified fork; no registry serves it).
package com.glong.reader;

/**
 * One chapter of a book's directory, parsed by Gson from the server's chapter list. is_pay == 1
 * marks a paid chapter, is_order == 1 one the user has bought.
 */
public class DirectionItem {
    private int id;
    private String title;
    private int book_id;
    private int section_id;
    private int page;
    private int is_pay;
    private int is_order;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getBook_id() {
        return book_id;
    }

    public void setBook_id(int book_id) {
        this.book_id = book_id;
    }

    public int getSection_id() {
        return section_id;
    }

    public void setSection_id(int section_id) {
        this.section_id = section_id;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getIs_pay() {
        return is_pay;
    }

    public void setIs_pay(int is_pay) {
        this.is_pay = is_pay;
    }

    public int getIs_order() {
        return is_order;
    }

    public void setIs_order(int is_order) {
        this.is_order = is_order;
    }
}
