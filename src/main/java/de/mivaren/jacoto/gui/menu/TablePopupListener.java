/*
 * Shows a context menu for the records table whose items depend on the model column under the
 * mouse: reviewer actions, comment search or player search. Each item is added with the one
 * ActionListener given at construction. Labels taken from MainMenu have their shortcut marker
 * removed so they read like the main menu. Each popup trigger calls clear() and rebuilds the items
 * between a shared top and bottom block. The trigger's column, row and time are kept for getWhere
 * and getWhen.
 */
package de.mivaren.jacoto.gui.menu;

import de.mivaren.auxiliary.StringExtension;
import de.mivaren.jacoto.gui.auxiliary.PopupListener;
import de.mivaren.jacoto.logic.FileInfoTableModel;
import de.mivaren.jacoto.logic.auxiliary.PointJ;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

public class TablePopupListener extends PopupListener
{
  
  /**
   * model of the JTable, which should display a popup-menu, when a cell is
   * clicked
   */
  private FileInfoTableModel _fit;
  /**
   * column, on which the PopupListener was activated
   */
  private int _currentColumn;
  /**
   * row, on which the PopupListener was activated
   */
  private int _currentRow;
  /**
   * time, when the PopupListener was activated
   */
  private long _currentWhen;

  /**
   * Item labels, public so listeners can recognise the chosen command by its text.
   */
  public static final String INFO_REVIEWER = "Info on reviewer";
  public static final String SEARCH_REVIEWER = "Search reviewer";
  public static final String SEARCH_SELECTED_REVIEWER = "Search selected reviewer";
  public static final String SEARCH_COMMENTS = "Search in comments";
  public static final String MARK_VIEWED = "mark viewed";
  public static final String MARK_UNVIEWED = "mark unviewed";
  
  public static final String COUNT_RECORDS = "Count Records";

  public TablePopupListener(ActionListener listener, FileInfoTableModel fit)
  {
    // One popup instance is created here and reused for every trigger.
    _popup = new JPopupMenu();
    _listener = listener;
    _fit = fit;
  }

  protected void maybeShowPopup(MouseEvent e)
  {
    // Other mouse events are ignored, and the stored column, row and time keep their last values.
    if (e.isPopupTrigger())
    {
      this.clear();

      JTable table = (JTable) e.getSource();
      // rowAtPoint gives -1 below the last row; the value is stored as is.
      _currentRow = table.rowAtPoint(e.getPoint());
      // Converted to a model index so a column the user has moved still maps to its model column
      // name.
      _currentColumn = table.convertColumnIndexToModel(table.columnAtPoint((e.getPoint())));
      _currentWhen = e.getWhen();

      String columnName = _fit.getColumnName(_currentColumn);

      // Exact, case-sensitive comparison; any column other than "Reviewer" and "Comment" gets the
      // player search items.
      if (columnName.equals("Reviewer"))
      {
        initReviewer();
      } else if (columnName.equals("Comment"))
      {
        initComment();
      } else
      {
        initNames();
      }

      // Position comes from the base class's calculatePopupPosition, relative to the clicked
      // component.
      Dimension position = calculatePopupPosition(e);
      _popup.show(e.getComponent(), position.width, position.height);
    }
  }
  
  public long getWhen()
  {
    return _currentWhen;
  }

  public PointJ getWhere()
  {
    // Column first, then row; the column is a model index but the row is a view index.
    return new PointJ(_currentColumn, _currentRow);
  }
  
  private void initReviewer()
  {
    this.addStandardTopPopup();

    JMenuItem menuItem = new JMenuItem(INFO_REVIEWER);
    menuItem.addActionListener(_listener);
    _popup.add(menuItem);

    _popup.addSeparator();

    menuItem = new JMenuItem(SEARCH_REVIEWER);
    menuItem.addActionListener(_listener);
    _popup.add(menuItem);

    menuItem = new JMenuItem(SEARCH_SELECTED_REVIEWER);
    menuItem.addActionListener(_listener);
    _popup.add(menuItem);

    this.addStandardBottomPopup();
  }

  private void initComment()
  {
    this.addStandardTopPopup();

    JMenuItem menuItem = new JMenuItem(SEARCH_COMMENTS);
    menuItem.addActionListener(_listener);
    _popup.add(menuItem);

    this.addStandardBottomPopup();
  }

  private void initNames()
  {
    this.addStandardTopPopup();

    // Removing the marker turns "Search &player" into "Search player", matching the main menu's
    // displayed text.
    JMenuItem menuItem = new JMenuItem(StringExtension.removeShortcutMarkerFromMenuEntry(MainMenu.SEARCH_PLAYER));
    menuItem.addActionListener(_listener);
    _popup.add(menuItem);

    menuItem = new JMenuItem(StringExtension.removeShortcutMarkerFromMenuEntry(MainMenu.SEARCH_PLAYER_SELECTED));
    menuItem.addActionListener(_listener);
    _popup.add(menuItem);
    
    this.addStandardBottomPopup();
  }

  private void addStandardTopPopup()
  {
    // Every variant starts with the remove and viewed/unviewed items.
    JMenuItem menuItem = new JMenuItem(StringExtension.removeShortcutMarkerFromMenuEntry(MainMenu.EDITTABLE_REMOVE));
    menuItem.addActionListener(_listener);
    _popup.add(menuItem);

    _popup.addSeparator();
    
    menuItem = new JMenuItem(MARK_VIEWED);
    menuItem.addActionListener(_listener);
    _popup.add(menuItem);
    
    menuItem = new JMenuItem(MARK_UNVIEWED);
    menuItem.addActionListener(_listener);
    _popup.add(menuItem);

    _popup.addSeparator();
  }
  
  /**
   * Every variant ends with a separator and the record count item.
   */
  private void addStandardBottomPopup()
  {
    _popup.addSeparator();
    
    JMenuItem menuItem = new JMenuItem(COUNT_RECORDS);
    menuItem.addActionListener(_listener);
    _popup.add(menuItem);
  }

}
