// Stand-in for ir.mirrajabi:searchdialog (not served): a small working search dialog.
package ir.mirrajabi.searchdialog.core;

public interface Searchable {
    String getTitle();
}
