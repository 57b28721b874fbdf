import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/** <pre>
* Write lines of ASCII text to named file
* /With the ability to log rcds to the console
* /Sample Usage--
* /JsrLineOut out = new JsrLineOut();  // declare instance
* /String lineFile = "myNew.txt";
* /String lineText;
* /int rc = 0;
* /out.setName(fileName);
* /while (rc&gt;=0)
* /{
* / lineText = line[rc].substring(5,30);
* / rc = out.write(fileName,lineText);
* /}
* /close()
*</pre>
*/
public class JsrLineOut
{
  static final String COPYRIGHT = "Copyright 1998-2000, Sample Works.  See: www.sampleworks.example/copyright.";
/**
* flush after each line
*/
  boolean flushOn = false;
/**
* Current record number
*/
  int recNum = 0;
/**
* Name of current file
*/
  String fileName = "";
/**
* Name of last file
*/
  String lastName = "";
  BufferedWriter outFile;
  JsrUtil u = new JsrUtil();
/**
* Printer for logging, error messages and debugging
*/
  JsrSysout  sysout;
  boolean displayOn;

/**
* Create a new instance with display option
*/  
  public JsrLineOut()
  {
    sysout = new JsrSysout();
    displayOn = true;
  }

/**
* Create a new instance with no display
*/  
  public JsrLineOut(String noLog)
  {
    // sysout stays null here, so every display call must be guarded by displayOn.
    displayOn = false;
  }
/**
* Closes the output file.
* @return Total number of records in the file (negative)
*/
  int close()
  {
    // An open file is closed here, even an empty one. A failed open leaves -1 and no writer.
    if ( recNum >= 0 && !fileName.equals("") )
    {
      if (displayOn) sysout.display("Close Output: "+u.padLeft(recNum,10)+" Records: "+fileName+
        "                          ");
      try { outFile.close(); }
      catch (IOException e) { System.out.println("I/OError! "+fileName); }
    }
    // The negated count stops further writes in setLine(). lastName keeps the name so setLine()
    // can restore fileName.
    recNum=-recNum;
    lastName=fileName;
    fileName="";
    return recNum;
  }

/**
* Opens the output file.
* @param parmName name of file to write
* @return record count (zero)
*/
  int open(String parmName)
  {
    if ( recNum != 0 || !fileName.equals("") ) close();
    if (displayOn) sysout.display("Open  Output: "+parmName);
    fileName=parmName;
    recNum=0;
    try
    {
      // FileOutputStream replaces any existing file. Lines stay in the 1,000,000-character buffer
      // until a flush or close.
      outFile=new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileName)),1000000);
    }
    catch (IOException e)
    {
      System.out.println("I/OError! "+fileName);
      recNum=-1;
    }
    return recNum;
  }
/**
* Sets the flush option 
* @param parmIt True to turn on flush
*/
  void setFlush( boolean parmIt ) {
    flushOn = parmIt;
  }

/**
* Writes a line to the current file
* @param line
* @return current record count
*/
  int setLine( String line )
  {
    if (recNum>=0) // Do not write after EOF
    {
      if (fileName.equals("")) open(lastName); // check for reopen after named close()
      try 
      {
        outFile.write(line);
        outFile.newLine();
        // With flushOn each line reaches the file at once, at the cost of one flush per line.
        if ( flushOn ) outFile.flush();
        recNum++;
      }
      catch (IOException e) { System.out.println("I/OError! "+fileName); }
    }
    // The count rises only for a line written. After close() of 10 records, later calls
    // return -10.
    return recNum;
  }

/**
* Sets the name for the output file
*/
  void setName( String parmName )
  {
    // The same name appends to the open file. Another name closes it and starts a new file.
    if (!parmName.equals(fileName)) open(parmName);
  }

/**
* Interface for writing with name and file line
* @return Current record count
*/
  int write( String parmName, String parmLine )
  {
    setName(parmName);
    return setLine( parmLine );
  }
/**
* Interface for writing with File Record
* @param fileRecord containing file name and File Line
* @return Current record count
*/
  int write( String[] fileRecord )
  {
    setName(fileRecord[0]);
    return setLine( fileRecord[1] );
  }

} //public class JsrLineOut {
