/*
 * Holds a next string and two lists, list and last. Both lists use the same ListBean shape of
 * hash, img and room_name strings. The getters return the stored lists, which stay null when
 * absent.
 */
package com.quaberio.mengmi.ui.find.bean;

import java.util.List;

public class NextBean {
    private String next;
    private List<ListBean> list;
    private List<ListBean> last;

    public String getNext() {
        return next;
    }

    public List<ListBean> getList() {
        return list;
    }

    public List<ListBean> getLast() {
        return last;
    }

    public static class ListBean {
        private String hash;
        private String img;
        private String room_name;

        public String getHash() {
            return hash;
        }

        public String getImg() {
            return img;
        }

        public String getRoom_name() {
            return room_name;
        }
    }
}
