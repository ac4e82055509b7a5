package com.book.whalecloud.ui.book.model;

import com.glong.reader.DirectionItem;

import java.util.List;

/**
 * A book's catalogue: groups (Section) of chapters (DirectionItem).
 */
public class NovelSectionModel {

    public static class Section {

        private int id;
        /**
         * Name of the group, shown as the catalogue's group row.
         */
        private String title;
        private List<DirectionItem> directory;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public List<DirectionItem> getDirectory() {
            return directory;
        }
    }
}
