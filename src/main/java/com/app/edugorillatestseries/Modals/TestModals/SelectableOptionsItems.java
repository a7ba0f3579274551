/*
 * Extends OptionsItems with a selected flag and an update-view flag, built from an existing
 * OptionsItems.
 */
package com.app.edugorillatestseries.Modals.TestModals;

public class SelectableOptionsItems extends OptionsItems {
  private boolean isSelected=false;
  private boolean isUpdateView=false;


  /**
   * Copies content, index and isChecked from the given item into the parent, so a null
   * optionsItems throws NullPointerException here.
   */
  public SelectableOptionsItems(OptionsItems optionsItems, boolean isSelected ,boolean isUpdateView){
    super(optionsItems.getContent(),optionsItems.getIndex(),optionsItems.isChecked,isUpdateView);
    this.isSelected=isSelected;
    // isUpdateView goes to the parent constructor and into this class's own field, which
    // isUpdateView() and setUpdateView() here use.
    this.isUpdateView=isUpdateView;
  }

  public boolean isUpdateView() {
    return isUpdateView;
  }

  public void setUpdateView(boolean updateView) {
    isUpdateView = updateView;
  }

  public boolean isSelected() {
    return isSelected;
  }

  public void setSelected(boolean selected) {
    isSelected = selected;
  }
}
