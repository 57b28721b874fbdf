/*
 * Shows integer series as line plots in an AWT frame, one stroked path per series with a caption
 * holding its final value and label. drawLinePlot stores the arrays, finds the largest value,
 * builds one sort key per line from its last value and row index, sorts the keys, then sizes and
 * shows the frame. paint rescales every point to the current window, walks the sorted keys from
 * last to first and draws each line that passes the label filter. Menu events update stroke,
 * rendering, background and filter fields and then request a repaint, so paint always reads the
 * latest choices. Window bounds seen in paint are kept for the next drawLinePlot call.
 */
import java.awt.AWTEvent;
import java.awt.BasicStroke;
import java.awt.CheckboxMenuItem;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.GeneralPath;

/**
* Display line plots
* / defaults to 7/8 of the screen in size
*/
public class JsrLinePlot extends Frame implements ItemListener, ActionListener        {
  static final String COPYRIGHT = "Copyright 2000, Sample Works.  See: www.sampleworks.example/copyright.";
/**
* label for this line
*/
  private String[]  plotLabel;
/**
* value for this line
*/
  private int[][]   plotValue;
/**
* corresponding line to order values for graph display
*/
  private String[]  plotOrder;
/**
* highest value found in lines being displayed
*/
  private int     maxValue;
/**
* number of points along the x axis
*/
  private int     numPoint;
/**
* number of lines in plot
*/
  private int     numLine;

  /**
   * Share of the final step that is drawn, as a percentage; 100 draws the last point at its full x
   * position.
   */
  private int     numPercent;

  /**
   * Nine colors; each drawn line takes the color at its sort position modulo nine.
   */
  static final Color lineColor[] =
    {Color.red, Color.green, Color.blue
    ,Color.orange, Color.pink, Color.yellow
    ,Color.magenta, Color.cyan, Color.white};

  /**
   * Four dash patterns, chosen by sort position modulo four when dashing is on.
   */
  static float dash[][] =
  {
     {30.0f, 5.0f, 20.0f, 15.0f}
    ,{20.0f, 10.0f, 5.0f, 15.0f}
    ,{10.0f, 20.0f, 15.0f, 5.0f}
    ,{5.0f, 30.0f, 20.0f, 15.0f}
  };

  JsrUtil u = new JsrUtil();
  JsrSortString sortOrder = new JsrSortString();
  JsrSysout  sysout = new JsrSysout();

  /**
   * Line width bounds used by the Line Widths menu; actionPerformed clamps every change into
   * MIN_WIDTH..MAX_WIDTH.
   */
  static final int DEFAULT_WIDTH = 2;
  static final int MAX_WIDTH = 100;
  static final int MIN_WIDTH = 1;

  // Menu components. 
  private MenuBar menuBar; 
  private Menu menuOptions;      
  private Menu menuEndings;
  private Menu menuJoinings;
  private Menu menuWidths;
  private Menu menuRender;
  private Menu menuBeziers;

  //Check box menu options.                      
  private CheckboxMenuItem mitAntiAlias;
  private CheckboxMenuItem mitClosePath;
  private CheckboxMenuItem mitDashing;
  private CheckboxMenuItem mitOutline;

  //Radio menu options.                      
  private CheckboxMenuItem mitJoinMitre;
  private CheckboxMenuItem mitJoinBevel;
  private CheckboxMenuItem mitJoinRound;

  //Radio menu options.                      
  private CheckboxMenuItem mitEndNone;
  private CheckboxMenuItem mitEndRound;
  private CheckboxMenuItem mitEndSquare;

  // Current radio  menu choices.
  private CheckboxMenuItem curEnding;
  private CheckboxMenuItem curJoining;
  private CheckboxMenuItem curShape;
  private CheckboxMenuItem curColor;
  private CheckboxMenuItem curRendering;

  //Simple menu option.
  private MenuItem mitIncrease;
  private MenuItem mitDecrease;
  private MenuItem mitMaximum;
  private MenuItem mitMinimum;
  private MenuItem mitDefault;

  private Menu menuBackCol;
  private CheckboxMenuItem mitColGray;
  private CheckboxMenuItem mitColBlack;

  //Radio menu options.                      
  private CheckboxMenuItem mitRenderQual;
  private CheckboxMenuItem mitRenderFast;
  private CheckboxMenuItem mitRenderDef;

  //CheckboxMenuItem state
  private boolean fAntiAlias;
  private boolean fClosePath;
  private boolean fDashing;
  private boolean fOutline;
  private boolean fControl;

  private int endStyle;
  private int joinStyle;
  private int lineWidth;
  private RenderingHints hints;
  private Font labelFont;
  private boolean selectSet;
  private Menu menuSelect;
  private MenuItem mitSelect;
  /**
   * Label prefix filter; "*" draws every line, any other value draws only lines whose label starts
   * with it.
   */
  private String mitSelX = "*";
  private String selectItems[] =
    new String[]{};

  /**
   * Bounds recorded by the last paint; zero means not yet known, and drawLinePlot then falls back
   * to screen-based defaults.
   */
  private int lastDwidth;
  private int lastDheight;
  private int lastDx;
  private int lastDy;

  /**
   * Builds the menu bar with the Options, Endings and Joinings menus, registers this frame as
   * listener on every item, and sets the starting state: anti-aliasing on, round ends, mitre
   * joins, width 2, black background and default rendering.
   */
  public JsrLinePlot(String titleText)
  {
    super(titleText);
    enableEvents(AWTEvent.WINDOW_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK);
    addWindowListener(new WindowExit(this));
    labelFont = new Font("Comic Sans Ms", Font.BOLD, 12);
    lastDwidth = 0;
    lastDheight = 0;
    lastDx = 0;
    lastDy = 0;

    // Create the menu bar.
    menuBar = new MenuBar();
    selectSet = false;

    // Create the Options menu
    menuOptions = new Menu("Options");

    // Create and add the simple menu items.
    mitAntiAlias = new CheckboxMenuItem("Use Anti aliasing");
    mitAntiAlias.setState(true);
    mitClosePath = new CheckboxMenuItem("Close the path");
    mitDashing = new CheckboxMenuItem("Dashed lines");
    mitOutline = new CheckboxMenuItem("Draw outline");

    // Create and populate the submenu for widths.
    menuWidths = new Menu("Line Widths");

    // Create and add the simple menu items.
    mitIncrease = new MenuItem("Increase (+5)");
    mitDecrease = new MenuItem("Decrease (-5)");
    mitMaximum = new MenuItem("Maximum");
    mitMinimum = new MenuItem("Minimum");
    mitDefault = new MenuItem("Default");

    menuBackCol = new Menu("Background colour");
    mitColGray = new CheckboxMenuItem("Gray");
    mitColBlack = new CheckboxMenuItem("Black");
    menuBackCol.add(mitColBlack);
    menuBackCol.add(mitColGray);
    mitColBlack.addItemListener(this);
    mitColGray.addItemListener(this);

    // Create and populate the submenu for rendering.
    menuRender = new Menu("Rendering");

    // Create and add the simple menu items.
    mitRenderDef = new CheckboxMenuItem("Default");
    mitRenderQual = new CheckboxMenuItem("Quality");
    mitRenderFast = new CheckboxMenuItem("Fastest");

    menuWidths.add(mitIncrease);
    menuWidths.add(mitDecrease);
    menuWidths.add(mitMaximum);
    menuWidths.add(mitMinimum);
    menuWidths.add(mitDefault);

    menuRender.add(mitRenderDef);
    menuRender.add(mitRenderQual);
    menuRender.add(mitRenderFast);

    menuOptions.add(mitAntiAlias);
    menuOptions.add(mitClosePath);
    menuOptions.add(mitDashing);
    menuOptions.add(mitOutline);
    menuOptions.add(menuWidths);
    menuOptions.add(menuRender);
    menuOptions.add(menuBackCol);

    // Add listeners for the options.
    mitAntiAlias.addItemListener(this);
    mitClosePath.addItemListener(this);
    mitDashing.addItemListener(this);
    mitOutline.addItemListener(this);

    mitIncrease.addActionListener(this);
    mitDecrease.addActionListener(this);
    mitMaximum.addActionListener(this);
    mitMinimum.addActionListener(this);
    mitDefault.addActionListener(this);

    mitRenderDef.addItemListener(this);
    mitRenderQual.addItemListener(this);
    mitRenderFast.addItemListener(this);

    // Create the ending style menu items.
    menuEndings = new Menu("Endings");
    mitEndNone = new CheckboxMenuItem("None");
    mitEndSquare = new CheckboxMenuItem("Square");
    mitEndRound = new CheckboxMenuItem("Round");

    menuEndings.add(mitEndNone);
    menuEndings.add(mitEndSquare);
    menuEndings.add(mitEndRound);

    mitEndNone.addItemListener(this);
    mitEndSquare.addItemListener(this);
    mitEndRound.addItemListener(this);

    // Create the joining style menu items.
    menuJoinings = new Menu("Joinings");
    mitJoinBevel = new CheckboxMenuItem("Bevel");
    mitJoinMitre = new CheckboxMenuItem("Mitre");
    mitJoinRound = new CheckboxMenuItem("Round");

    menuJoinings.add(mitJoinBevel);
    menuJoinings.add(mitJoinMitre);
    menuJoinings.add(mitJoinRound);

    mitJoinBevel.addItemListener(this);
    mitJoinMitre.addItemListener(this);
    mitJoinRound.addItemListener(this);

    // Build the menu bar.
    menuBar.add(menuOptions);
    menuBar.add(menuEndings);
    menuBar.add(menuJoinings);
    setMenuBar(menuBar);

    // Set up defaults.
    fAntiAlias = true;
    fClosePath = false;
    fDashing = false;
    fOutline = false;
    fControl = true;
    // These flags and the checked radio items must agree, since itemStateChanged clears the cur*
    // item before checking the new one.
    endStyle = BasicStroke.CAP_ROUND;
    joinStyle = BasicStroke.JOIN_MITER;
    mitJoinMitre.setState(true);
    mitEndRound.setState(true);
    mitColBlack.setState(true);

    curEnding = mitEndRound;
    curJoining = mitJoinMitre;
    curColor = mitColBlack;

    lineWidth = DEFAULT_WIDTH;
    // The anti-aliasing entry here is overridden in paint, which sets that key from fAntiAlias
    // after adding these hints.
    hints = new RenderingHints(RenderingHints.KEY_ANTIALIASING,
    RenderingHints.VALUE_ANTIALIAS_OFF);
    hints.put(RenderingHints.KEY_RENDERING,
    RenderingHints.VALUE_RENDER_DEFAULT);
    mitRenderDef.setState(true);
    curRendering = mitRenderDef;
  }

  /**
  * paint this JsrLinePlot's contents. This method is called in response to a
  * request from the Java run-time system to redraw the JsrLinePlot's contents.
  */
  public void paint(Graphics g)
  {
    // Each repaint prints the frame bounds and insets to standard output.
    Rectangle d = getBounds( );            //display parms
    Insets ins = getInsets( );
    System.out.println("Size(x/y/w/h)/Insets(l/t/r/b)="+d.x+"/"+d.y
      +"/"+d.width+"/"+d.height
      +"/"+ins.left+"/"+ins.top+"/"+ins.right+"/"+ins.bottom);
    lastDwidth = d.width;
    lastDheight = d.height;
    lastDx = d.x;
    lastDy = d.y;

    Graphics2D g2d = (Graphics2D)g; //Cast the graphics context
    g2d.setFont(labelFont);
    // Background follows whichever color item was checked last, not the checkbox state itself.
    if (curColor.equals(mitColBlack))
      g2d.setColor(Color.black);
    else
      g2d.setColor(Color.lightGray);
    g2d.fillRect(0,0, d.width, d.height );

    // Hints are added before the anti-aliasing key is set, so the Options checkbox wins over the
    // hints map.
    g2d.addRenderingHints(hints);          // Options > Rendering
    if (fAntiAlias)
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
      RenderingHints.VALUE_ANTIALIAS_ON);
    else
       g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
         RenderingHints.VALUE_ANTIALIAS_OFF);

    BasicStroke stroke;
    // Integer arithmetic runs before the float conversion; a 1200 by 800 window gives beginY 750
    // and beginX 75, so the base line sits near the bottom and lines start at the left sixteenth.
    float beginY = d.height*15/16;
    float beginX = d.width*1/16;
    // Integer arithmetic runs before the result becomes a float. Width 1200 and 7 points give
    // 800/7 = 114 pixels per step. numPoint 0 throws ArithmeticException.
    float scaleX = d.width*2/3/numPoint;
    // With a height of 800, beginY is 750, and a maxValue of 345 gives (750-60)/345 = 2 pixels per
    // unit. The highest value lands 60 pixels from the top. With maxValue 0 every line stays on
    // the base line.
    float scaleY = (maxValue==0) ? 0 : (beginY-60)/maxValue;
    float thisX = 0;
    float thisY = 0;
    float lastY = 0;

    // Walks sorted keys from last to first; iOrder, not the data row, picks color and dash, so
    // colors follow sort position.
    for(int iOrder=numLine-1;iOrder>=0;iOrder--)
    {
      // The data row index is read back from character 10 onward of the key built in drawLinePlot,
      // so the value part of every key must fill exactly ten characters.
      int i = u.getInt(plotOrder[iOrder].substring(10));
      if (!mitSelX.equals("*")
        && !plotLabel[i].startsWith(mitSelX))
          continue; // skip lines not matching the selected filter
        {
      GeneralPath path = new GeneralPath();
      // Each path begins on the base line at beginX; the first data point is one step to the
      // right.
      path.moveTo(beginX,beginY);
      int j;
      for(int b=0;b < numPoint;b++)     //all the data points
        {
        thisX = beginX + scaleX*(b+1);
        thisY = beginY - scaleY*plotValue[i][b];
        // Only the last point is pulled left; with scaleX 114 and numPercent 50 it moves back
        // 114*50/100 = 57 pixels.
        if (b==numPoint-1) thisX = thisX - scaleX*(100-numPercent)/100;
        path.lineTo(thisX, thisY);
        }
       // Closing joins the last point back to the base-line start.
       if(fClosePath) path.closePath();  //close the path before its stroked

      if(fDashing)
      {
        // The empty loop leaves j as iOrder modulo four; iOrder 6 gives 2. The 10.0f is the mitre
        // limit the dashed stroke constructor needs.
        for (j=iOrder;j >= dash.length;j=j-dash.length); // i mod dash
          stroke = new BasicStroke(lineWidth,
            endStyle, joinStyle, 10.0f, dash[j], 0.0f);
      }
      else
       stroke = new BasicStroke(lineWidth,
         endStyle, joinStyle);

      // Same reduction for colors: iOrder 11 gives j 2, so blue.
      for (j=iOrder;j >= lineColor.length;j=j-lineColor.length); // i mod color
      g2d.setColor(lineColor[j]);
      // Outline mode draws the edges of the widened shape instead of the line itself.
      if(fOutline) g2d.draw(stroke.createStrokedShape(path));
      else
           {
         g2d.setStroke(stroke);
         g2d.draw(path);
           }

      // keep labels at least 15 pixels apart
      if (thisY<=lastY+15)
        lastY=lastY+15;
      else
        lastY=thisY;
      // The caption sits at the last point's x. lastY starts at 0, so a line whose end lies within
      // 15 pixels of the previous caption is pushed down: thisY 300 after lastY 290 places it at
      // 305.
      g2d.drawString(u.padLeft(plotValue[i][numPoint-1],5)
        +" "+plotLabel[i], thisX,lastY);
        }
    }
  }

  /**
   * Width items step by 5 and clamp: 98 becomes 100 and 4 becomes 1. Any other menu item is a
   * filter choice from setFilter, and its action command becomes the label prefix. Every action
   * repaints.
   */
  public void actionPerformed(ActionEvent aevt)
  {
    if(aevt.getSource() instanceof MenuItem)
    {
      MenuItem item = (MenuItem)aevt.getSource(); //Which item was selected?
      if(item.equals(mitIncrease))
        {
        lineWidth += 5;                        //Increase the line widht.
        if(lineWidth >= MAX_WIDTH)             //Check line width maximum.
          lineWidth = MAX_WIDTH;
      }
    else if(item.equals(mitDecrease))
      {
        lineWidth -= 5;                           //Decrease the line widht.
        if(lineWidth <= MIN_WIDTH)                //Check line width minimum.
          lineWidth = MIN_WIDTH;
         }
    else if(item.equals(mitMaximum))
      {
        lineWidth = MAX_WIDTH;
         }
    else if(item.equals(mitMinimum))
      {
        lineWidth = MIN_WIDTH;
         }
    else if(item.equals(mitDefault))
      {
        lineWidth = DEFAULT_WIDTH;
        }
    else
      {
        String menuItem = aevt.getActionCommand();
        mitSelX = menuItem;
      }
    }
  repaint();           //paint the viewport
  }

  /**
   * Toggles copy the checkbox state into the matching flag. Radio groups uncheck the previous
   * item, remember the new one and check it, so re-selecting the current item leaves it checked.
   * Rendering items also update the hints map used in paint.
   */
  public void itemStateChanged(ItemEvent ievt)
  {
    if(ievt.getSource() instanceof CheckboxMenuItem)
    {
      CheckboxMenuItem item = (CheckboxMenuItem)ievt.getSource();
      if(item.equals(mitAntiAlias))
        fAntiAlias = item.getState();
      else if(item.equals(mitClosePath))
             fClosePath = item.getState();
      else if(item.equals(mitDashing))
             fDashing = item.getState();
      else if(item.equals(mitOutline))
             fOutline = item.getState();
      else if(item.equals(mitEndRound))
        {
        curEnding.setState(false);
        endStyle = BasicStroke.CAP_ROUND;
        curEnding = item;
        item.setState(true);
              }
      else if(item.equals(mitEndSquare))
             {
        curEnding.setState(false);
        endStyle = BasicStroke.CAP_SQUARE;
        curEnding = item;
        item.setState(true);
          }
      else if(item.equals(mitEndNone))
              {
        curEnding.setState(false);
        endStyle = BasicStroke.CAP_BUTT;
        curEnding = item;
        item.setState(true);
          }
      else if(item.equals(mitJoinBevel))
             {
        curJoining.setState(false);
        joinStyle = BasicStroke.JOIN_BEVEL;
        curJoining = item;
        item.setState(true);
          }
      else if(item.equals(mitJoinMitre))
          {
        curJoining.setState(false);
        joinStyle = BasicStroke.JOIN_MITER;
        curJoining = item;
        item.setState(true);
              }
      else if(item.equals(mitJoinRound))
             {
          curJoining.setState(false);
        joinStyle = BasicStroke.JOIN_ROUND;
        curJoining = item;
        item.setState(true);
             }
      else if(item.equals(mitRenderDef))
             {
        hints.put(RenderingHints.KEY_RENDERING,
          RenderingHints.VALUE_RENDER_DEFAULT);
        curRendering.setState(false);
        curRendering = item;
        item.setState(true);
              }
      else if(item.equals(mitRenderQual))
          {
        hints.put(RenderingHints.KEY_RENDERING,
          RenderingHints.VALUE_RENDER_QUALITY);
        curRendering.setState(false);
        curRendering = item;
        item.setState(true);
              }
      else if(item.equals(mitRenderFast))
             {
        hints.put(RenderingHints.KEY_RENDERING,
          RenderingHints.VALUE_RENDER_SPEED);
        curRendering.setState(false);
        curRendering = item;
        item.setState(true);
          }
      else if(item.equals(mitColBlack) || item.equals(mitColGray))
             {
            // Only the current color item changes here; paint derives the background from
            // curColor.
            curColor.setState(false);
            curColor = item;
            item.setState(true);
      }
    repaint();
    }
  }

  /**
   * Closing the window hides and disposes only this frame and logs a message.
   */
  static class WindowExit extends WindowAdapter
     {
    private final JsrLinePlot plot;
    WindowExit(JsrLinePlot plot) { this.plot = plot; }
        public void windowClosing(WindowEvent e)
          {
          Window w = e.getWindow();
           w.setVisible(false);
           w.dispose();
           plot.sysout.display("JsrLinePlot--Exiting");
          }
     }

/**
* Set a list of lines to filter from displays
* @param list list to set filters from
*/
  public void setFilter(String filterTitle, String list[])
  {
    // Only the first non-empty list builds the filter menu; later calls change nothing because
    // selectSet stays true. Each item's label becomes its action command, which actionPerformed
    // stores as the filter prefix.
    if (list.length>0 && !selectSet)
    {
      selectSet = true;
      selectItems = list;
        menuSelect = new Menu(filterTitle);
      for(int i = 0; i < selectItems.length; i++)
      {
         mitSelect = new MenuItem(selectItems[i]);
         // Add ActionListener for each menu item.
           mitSelect.addActionListener(this);
           menuSelect.add(mitSelect);
      }
        menuBar.add(menuSelect);
          setMenuBar(menuBar);
    }
  }

/**
* Display a line plot
*/
  public void drawLinePlot(String titleTxt, String[] lineLabel
        , int[][] lineValue, int lastPercent)
  {
    // Rows are lines and columns are points; lineLabel and lineValue must each have at least one
    // entry, and every row at least numPoint values, or the reads here and in paint fail.
    sysout.display("Enter JsrLinePlot: Len="+lineLabel.length
      +"/"+lineValue.length+"/"+lineValue[0].length+"/%="+lastPercent+"/"
      +lineLabel[0]);
    setTitle(titleTxt);
    numPoint = lineValue[0].length;
    numPercent = lastPercent;
    numLine = lineValue.length;
    plotLabel = lineLabel;
    plotValue = lineValue;
    // Starting at 0 means series with only negative values leave maxValue 0, so paint draws them
    // on the base line.
    maxValue = 0;
    plotOrder = new String[numLine];
    for (int i=0;i<numLine;i++)
    {
      for (int b=0;b<numPoint;b++)
      {
        if (maxValue<plotValue[i][b]) maxValue = plotValue[i][b];
      }
      // The key places the last value ahead of the row index so that sorting orders lines by their
      // final value.
      plotOrder[i]=u.padZero(plotValue[i][numPoint-1],10)
        +u.padZero(i,5);
    }
    // A sort failure is only printed; the keys then stay in row order.
    try { sortOrder.sort(plotOrder); }
    catch ( Exception Sort )
    { System.out.println("Sort Error in JsrLinePlot!"); }
    Toolkit tlkt = Toolkit.getDefaultToolkit();
    Dimension dim = tlkt.getScreenSize();
    // Defaults are applied field by field: a 1600 by 1000 screen gives a 1400 by 875 frame at 100,
    // 62.
    if (lastDwidth==0) lastDwidth = dim.width*7/8;
    if (lastDheight==0) lastDheight = dim.height*7/8;
    if (lastDx==0) lastDx = dim.width*1/16;
    if (lastDy==0) lastDy = dim.height*1/16;
    setBounds(lastDx,lastDy,lastDwidth,lastDheight);
    show();
  }

}
