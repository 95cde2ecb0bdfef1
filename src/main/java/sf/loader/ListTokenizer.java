package sf.loader;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.ParseException;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;

//***************************************************************************
public class ListTokenizer {
  /** The list of lists. */
  private Vector list = new Vector();
  /** The raw text. */
  private String text = null;

  //-------------------------------------------------------------------------
  /** Construct an ListTokenizer object. */
  public ListTokenizer() {
  }

  //-------------------------------------------------------------------------
  /** Parse the given text.
   *  @param s    the string
   *  @throws ParseException if there is a syntax error */
  public ListTokenizer(String s) throws ParseException {
    setText(s);
    parseText();
  }

  //-------------------------------------------------------------------------
  /** Set the text.
   *  @param s    the string */
  public void setText(String s) { this.text = new String(s); }

  //-------------------------------------------------------------------------
  /** Get the text that we're holding.
   *  @return  the text */
  public String getText() { return text; }

  //-------------------------------------------------------------------------
  /** Get the list that "has" the text.
   *  @return  the list */
  public Vector getList() { return list; }

  //-------------------------------------------------------------------------
  /** Parse the given text.
   *  @param s    the string
   *  @throws ParseException if there is a syntax error */
  public void  parseText(String s)  throws ParseException {
    setText(s);
    parseText();
  }

  //-------------------------------------------------------------------------
  /** Parse the text we're holding.
   *  @throws ParseException if there is a syntax error */
  public void parseText() throws ParseException {
    // lno starts at 1 and each \n, \r or \f adds one, so a \r\n pair counts as two lines in error
    // messages.
    int           lno = 1;       // for error reporting
    Integer       tlno = 1;      // for error reporting
    // lstack holds the enclosing lists and lnstack the line of each open (; they are pushed and
    // popped together so they stay the same depth.
    Stack         lstack = new Stack();
    Stack         lnstack = new Stack();
    StringTokenizer toks;
    String        tok;
    String        stringVal = new String();
    boolean       instring = false;
    boolean       incomment = false;

    // A fresh top-level list is made on every call, so a reused tokenizer never mixes results;
    // after a parse error it keeps the statements closed before the error.
    list = new Vector();   // throw away any existing stuff
    Vector  vector = list;

    // extract the token strings.
    lstack = new Stack();             // for nesting
    // Delimiters come back as tokens of their own, so each paren, quote, ; and blank is handled
    // alone; any other run of characters becomes one atom.
    toks = new StringTokenizer(text,
      "() \"\t\n\r\f;", true);        // include delimiters

    // parse the tokens.
    // we're in some kind of state (such as in a quoted string or comment)
    // or are just building a vector for the list.
    while (toks.hasMoreTokens()) {
      tok = toks.nextToken();

      // Comments
      // ... start
      if (tok.equals(";") && !instring) {
        // A ; inside a string stays text; outside one it drops everything up to the next line
        // break.
        incomment = true;
      }

      // Comments
      // ... end
      else if (tok.equals("\n") || tok.equals("\r") || tok.equals("\f")) {
        // Line breaks are tested before the comment and string states, so they end a comment, and
        // inside a string they are dropped from the value while still counted.
        incomment = false;
        lno++;
      }

      // Comments
      // ... still in
      else if (incomment) {
        continue;
      }

      // Strings
      // ... start
      else if (tok.equals("\"") && !instring) {
        // A quote inside a comment never reaches this branch because the comment branch comes
        // first.
        instring = true;
        stringVal = new String();
        continue;
      }

      // Strings
      // ... end
      else if (tok.equals("\"") && instring) {
        instring = false;
        // A quoted string becomes one atom; an empty pair of quotes adds an empty string.
        vector.addElement(stringVal);
        continue;
      }

      // Strings
      // ... still in
      else if (instring) {
        // This branch comes before the list and blank branches, so parentheses, spaces and tabs
        // are kept inside strings. A string still open at the end of the text is never added and
        // raises no error.
        stringVal = stringVal + tok;
        continue;
      }

      // List stuff
      // ... start
      else if (tok.equals("(")) {
        lstack.push(vector);
        // The line is kept so an unclosed ( can be reported where it opened.
        lnstack.push(new Integer(lno));
        vector = new Vector();
      }

      // List stuff
      // ... end
      else if (tok.equals(")")) {
        // A ) with no open ( is the only error raised while scanning.
        if (lstack.empty()) {
          throw new ParseException("Too many ) at line " + lno, lno);
        }
        Vector sub = vector;
        vector = (Vector)lstack.pop();
        tlno = (Integer)lnstack.pop();
        vector.addElement(sub);
      }

      // Delimiters
      // Almost eliminated: whitespace
      else if (tok.equals(" ") || tok.equals("\t")) {
        continue; // elide the whitespace
      }

      // List stuff
      //... the rest
      else {
        // Atoms stay strings; numbers are not converted here.
        vector.addElement(tok);
      }
    }

    // clean up loose ends
    if (!lstack.empty()) {
      int i = ((Integer)lnstack.pop()).intValue();
      throw new ParseException("Too many ( at line " + i, i);
    }
  }

  //-------------------------------------------------------------------------
  /** Print out the list as it is stored.
   */
  public String printList() {
    String  s = "";
    int     i;

    // Every top-level entry must be a list; a bare atom outside parentheses would fail this cast.
    for (i=0 ; i<list.size() ; i++) {
      Vector vector = (Vector)(list.elementAt(i));
      s += "( " + printStmt(vector) + ")\n";
    }
    return s;
  }

  //-------------------------------------------------------------------------
  /** Print out a single entry; the entry may contain sub entries.
   */
  private String printStmt(Vector v) {
    int       i;
    Object    o;
    Vector    vtemp;
    String    stemp;
    String    s = "";

    for (i=0 ; i<v.size() ; i++) {
      o = v.elementAt(i);
      if (o instanceof Vector) {
        vtemp = (Vector)o;
        s += "( " + printStmt(vtemp) + ") ";
      }
      else {
        stemp = (String)o;
        s += stemp + " ";
      }
    }
    return s;
  }

  //-------------------------------------------------------------------------
  // Main method
  public static void main(String args[]) {
    // One tokenizer serves every file, since each parse starts a new list.
    ListTokenizer obj = new ListTokenizer();
    FileReader           fin;
    File                 fdin;
    char                 filestring[];

    if (args.length != 0) {
      for (int i=0 ; i<args.length ; i++) {
        try {
          // get file stuff
          System.err.println("file = "+args[i]);
          fdin = new File(args[i]);
          fin = new FileReader(fdin);
          filestring = new char[(int)fdin.length()];
          fin.read(filestring);
          obj.setText(new String(filestring));
          System.out.println("TEXT\n"+obj.getText());

          // parse
          obj.parseText();
          System.out.println("LIST\n"+obj.printList());
        } catch (IOException e) {
          System.err.println(e);
        } catch (ParseException e) {
          System.err.println(e);
        }
      }
    }
  }
}

//###########################################################################
