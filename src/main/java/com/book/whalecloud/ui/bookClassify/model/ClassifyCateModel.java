/*
 * Models the category filter tree. Parent carries parsed id, name and children plus select_id,
 * which holds client-side selection state. Children can be parsed or built in code.
 */
package com.book.whalecloud.ui.bookClassify.model;

import java.util.List;

/**
 * Category filters: each Parent is one filter group with its Children.
 */
public class ClassifyCateModel {

    public static class Parent {

        private int id;
        private String name;
        /**
         * May be null when not supplied; there is only a getter, so it cannot be replaced after
         * parsing.
         */
        private List<Children> children;
        /**
         * Id of the picked child, set by the client; 0 is "all".
         */
        private int select_id;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<Children> getChildren() {
            return children;
        }

        public int getSelect_id() {
            return select_id;
        }

        public void setSelect_id(int select_id) {
            this.select_id = select_id;
        }
    }

    public static class Children {

        private int id;
        private String name;

        /**
         * The public no-argument constructor and setters let client code create entries as well as
         * parse them.
         */
        public Children() {
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
