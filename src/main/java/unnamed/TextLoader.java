/*
 * Reads a UTF-8 resource into an array of lines. The first pass drops every CR (13) and counts LF
 * (10). The second pass splits on LF into an array sized from that count.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class TextLoader {
	public static String[] readLines(String url) {
		  String[] buf = null ;
		  InputStreamReader reader = null ;
	    try {
	      // 读进的内容先放到StringBuffer
	      StringBuffer tempBuf = new StringBuffer() ;
	      int ch = 0 ;
	      int lineBreaks = 0 ; // 换行数
	      
	      InputStream in =Class.class.getResourceAsStream(url);
	      reader = new InputStreamReader(in,"UTF-8");
	      while((ch=reader.read())!=-1){
	    	  if(ch != 13){
	    		  tempBuf.append((char)ch);
	    		  if(ch == 10){
	    			  lineBreaks++;
	    		  }
	    	  }
	      }

	      // 把tempBuf的内容转换到buf里
	      buf = new String[lineBreaks + 1] ; // 确切行数
	      StringBuffer line = new StringBuffer() ; // 放入String数组的字符串
	      int tmpIndex = 0 ;
	      char[] chars = tempBuf.toString().toCharArray();
	      for( int i = 0 ; i < chars.length ; i++ )
	      {
	        if( chars[i] == 10 )
	        {
	          buf[tmpIndex++] = line.toString() ;
	          line = new StringBuffer() ;
	        }
	        else
	        {
	          line.append( chars[i] );
	        }
	      }
	      // Stores the text after the last LF, so a trailing LF leaves an empty final element.
	      buf[tmpIndex] = line.toString() ;
	    }
	    catch( IOException e )
	    {
	    	e.printStackTrace();
	    }
	    finally
	    {
	      // Closing the reader closes the resource stream under it too.
	      if( reader != null )
	      {
	        try { reader.close() ; } catch( IOException e ) { }
	      }
	    }
	    // If an IOException occurs while reading, buf was never allocated and null is returned.
	    return buf ;
	  }
}
