/*
 * Holds the display strings for one cell in a MovieCategory list: name, bgc, bgi, cat and
 * bgtrending.
 */
package com.raltevo.model;

public class viralCell {
        private String name, bgc, bgi, cat, bgtrending;



        public viralCell() {

        }

        /**
         * Takes only four values and has no bgtrending parameter, so bgtrending stays null unless
         * setbgtrending is called.
         */
        public viralCell(String name, String bgc, String bgi, String cat) {
            this.name = name;
            this.bgc = bgc;
            this.bgi = bgi;
            this.cat = cat;
            this.bgtrending = bgtrending;
        }


        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBgc() {
            return bgc;
        }

        public void setBgc(String bgc) {
            this.bgc = bgc;
        }

        public String getBgi() {
            return bgi;
        }

        public void setBgi(String bgi) {
            this.bgi = bgi;
        }

        public String getCat() {
            return cat;
        }

        public void setCat(String cat) {
            this.cat = cat;
        }

    /**
     * The bgtrending accessors use all-lowercase names, unlike the other accessors, and callers
     * must match that spelling.
     */
    public String getbgtrending() {
        return bgtrending;
    }

    public void setbgtrending(String bgtrending) {
        this.bgtrending = bgtrending;
    }
}
