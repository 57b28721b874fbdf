import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

/**
* Read lines of ASCII text from named files
* /With the ability to log rcds to the console
* /
* /<pre>
* /Sample Usage--
* /JsrLineIn in = new JsrLineIn();  // declare instance
* /String lineFile;
* /String lineText;
* /in.setName(fileName);
* /while ( in.getNext()&gt;0 ) { lineText=getLine(); }
* /<pre>
*/
public class JsrLineIn
{
  /**
   * Reads text files one line at a time and keeps a record count. A negative count marks end of
   * file or a failed open.
   */
  static final String COPYRIGHT = "Copyright 1998-2000, Sample Works.  See: www.sampleworks.example/copyright.";
  /**
  * Current record number
  */
  int recNum = 0;
  int eofNum = 0;
  String fileLine = "";
  String fileName = "";
  BufferedReader inFile;
  /**
  * Printer for logging, error messages and debugging
  */
  JsrSysout  sysout = new JsrSysout();
  JsrUtil u = new JsrUtil();

/**
* Closes the input file
* @return Current record count (negative)
*/
  int close()
  {
    sysout.display("Close  Input: "+u.padLeft(recNum,10)+" Records: "+fileName+
      "                          ");
    // A failed open leaves recNum at -1 with no reader to close.
    if (recNum>=0)
    {
      try { inFile.close(); }
      catch (IOException e) { System.out.println("I/OError! "+fileName); }
    }
    // Store the count negated, so a file of 25 records gives -25 from close() and getCount().
    // Clearing recNum and fileName makes the next getNext() ask for setName(), and lets setName()
    // reopen the same file.
    eofNum=-recNum;
    recNum=0;
    fileName="";
    return eofNum;
  }
/**
* Obtain current record count
* @return Current record count
*/
  int getCount()
  {
    // After close() recNum is 0, so the negated count kept in eofNum is returned.
    if(recNum>0) return recNum;
    else return eofNum;
  }
/**
* Gets the current File Data
* @return the LineRecord just read
*/
  String getLine()
  {
    return fileLine;
  }
/**
* Reads the next record, available afterwards through getLine()
* @return Current record count or negative record count for EOF
*/
  int getNext()
  {
    if (fileName.equals("")) // Use setName() before reading rcd
    {
      sysout.display("JsrLineIn--must use setName([name of File])!!!");
      sysout.display("JsrLineIn--before reading w/ getNext()!!!!!!!!");
      return -1;
    }
    if (recNum>=0) // ...getting next record... otherwise return negative count
    {
      // readLine() returns null at end of file, which closes the file below; so does a read error.
      try { fileLine = inFile.readLine(); }
      catch (IOException e) { System.out.println("I/OError! "+fileName); fileLine=null;
}
      if (fileLine==null) return close();
      recNum++;
      return recNum;
    }
    else return recNum; // Return -RecNum to indicate after last record read
  }
/**
* Opens the input file
* @param parmName Name of disk file
* @return Current record number
*/
  int open(String parmName)
  {
    // The previous file is closed, whether records were read, none were, or its open failed.
    if (recNum!=0 || !fileName.equals("")) close();
    sysout.display("Open   Input: "+parmName);
    fileName = parmName;
    recNum=0;
    try
    {
      inFile =  new BufferedReader(
      new InputStreamReader(
      new FileInputStream(fileName)),1000000);
    }
    catch (FileNotFoundException e)
    {
      System.out.println("FileNotFound: "+fileName);
      // -1 makes getNext() and read() return -1 without touching the reader.
      recNum=-1;
    }
    return recNum;
  }


/**
* Interface for reading with file name and output line
* @return Current record count or negative record count for EOF
*/
  int read(String[] fileRecord)
  {
    // fileRecord[0] names the file and fileRecord[1] receives the line. A new name closes the
    // current file and starts the new one at record 0.
    if (!fileRecord[0].equals(fileName)) open(fileRecord[0]);
    if (recNum>=0) // ...getting next record... otherwise return negative count
    {
      try { fileRecord[1] = inFile.readLine(); }
      catch (IOException e) { System.out.println("I/OError! "+fileName); fileRecord[1]=null; }
      if (fileRecord[1]==null) return close();
      recNum++;
      return recNum;
    }
    else return recNum; // Return -RecNum to indicate after last record read
     
  }


/**
* Sets the name for the input file
*/
  void setName( String parmName )
  {
    // The same name keeps reading from the current position.
    if (!parmName.equals(fileName)) open(parmName);
  }

} //public class JsrLineIn {
