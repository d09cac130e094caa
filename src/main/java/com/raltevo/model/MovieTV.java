/*
 * Holds five display strings for one item, name, bgc, bgi, cat and logo, set through the
 * five-argument constructor or through the setters after the empty one. Values are stored and
 * returned without checks, so unset fields stay null.
 */
package com.raltevo.model;

public class MovieTV {
    private String name, bgc, bgi, cat, logo;



    public MovieTV() {

    }

    /**
     * Arguments are stored in the same order as the fields are declared.
     */
    public MovieTV(String name, String bgc, String bgi, String cat, String logo) {
        this.name = name;
        this.bgc = bgc;
        this.bgi = bgi;
        this.cat = cat;
        this.logo = logo;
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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
