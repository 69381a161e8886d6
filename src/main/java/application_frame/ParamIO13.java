/*
 * Keeps an in-memory list of named parameters, each holding either an integer or a text value, and
 * reads and writes that list as a flat text file of name, separator, value, end-marker records.
 * The setters update a matching entry or append a new one, getParam looks entries up, and
 * saveStateToFile writes them back in list order. Loading appends to the current list without
 * clearing it or checking for duplicate names. The separator and end marker set by setSepratorChar
 * must be set before loading or saving so both sides use the same format.
 */
package application_frame;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ParamIO13 {
	
    public ParamIO13(){
    	lisParamData_ = new LinkedList();    	
    }
    
    public void setSepratorChar(String str_sep,
    	                        String str_end){
        strElemSeparate_ = str_sep; 
        strElemEnd_      = str_end;
    }  
    
    /**
     * Inner (non-static) class, so it can only be created through a ParamIO13 instance; text takes
     * priority over the number when saved.
     */
    public class ParamElem{
        public ParamElem(){
            strName_ = "";
            nNum_ = 0;
            strText_ = "";
        }
        public ParamElem(String str_name,
                         int n_num,
                         String str_text){
            strName_ = str_name;
            nNum_  = n_num;
            strText_ = str_text;
        }
        public String strName_;
        public int nNum_;
        public String strText_;
    }
    
    /**
     * Returns the number of records that had both a separator and an end marker; on a missing file
     * or read error it prints a message and returns the count so far, possibly 0.
     */
    public int loadStateFromFile(String str_file_name){
        int    n_counter = 0;                 
        try{
            int    n_char;
            String str_file_data = "";
    
            FileReader file_reader = new FileReader(str_file_name);
    
            try{
                do{
                	n_char = file_reader.read();
                	str_file_data += (char)n_char;
                }while(-1 != n_char);
            }finally{
                file_reader.close();
            }
    
            // Example: "w=640/t=abc/" gives w with nNum_ 640, then t with strText_ "abc"; parsing
            // stops once no separator or end marker remains.
            while(str_file_data.length() > 0){
                ParamElem param_elem = new ParamElem();
                int n_begin = 0;
                int n_end = 0;
                //name セット
                n_end = str_file_data.indexOf(strElemSeparate_,n_begin);
                if(-1 == n_end){
                        break;
                }
                param_elem.strName_ = str_file_data.substring(n_begin,n_end);
                // Steps one character past the match, which fits one-character separators such as
                // the defaults.
                n_begin = n_end + 1;
                //データセット
                n_end = str_file_data.indexOf(strElemEnd_,n_begin);
                if(-1 == n_end){
                        break;
                }
                n_counter++;
                try{
                	// Any value that parses as an int becomes a number with empty text, so saved
                	// text "42" reloads as nNum_ 42.
                	param_elem.nNum_ = Integer.parseInt(str_file_data.substring(n_begin,n_end));
                }catch(NumberFormatException err){
                	param_elem.strText_ = str_file_data.substring(n_begin,n_end);
                }
                str_file_data = str_file_data.substring(n_end + 1, str_file_data.length());
                lisParamData_.add(param_elem);
            }
        }catch(java.io.FileNotFoundException err){
            System.out.println("EXCEPTION: FileNotFoundException [ type -] recoverable [ locale -] WM_KEYDOWN()/GT_TITLE: [ info -] '" + str_file_name+ "' ファイルがありません / 復帰可能"); 
        }catch(java.io.IOException err){
            System.out.println("EXCEPTION: IOException [ type -] recoverable [ locale -] WM_KEYDOWN()/GT_TITLE: [ info -] 復帰可能"); 
        }       
        return n_counter;
    }    
    
    /**
     * Returns false, after printing, when the file could not be written.
     */
    public boolean saveStateToFile(String str_file_name){

        String str_data = "";
        int n_count = 0;
        Iterator elem_iterator = lisParamData_.iterator();
        while(elem_iterator.hasNext()){
            ParamElem elem = (ParamElem)elem_iterator.next();
            str_data += elem.strName_;
            str_data += strElemSeparate_;
            // Empty text means a numeric entry, so an entry set with empty text is written as its
            // number, for example "name=0/".
            str_data += elem.strText_.length() > 0 ? elem.strText_ : String.valueOf(elem.nNum_);
            str_data += strElemEnd_;
            n_count++;
        }                

        try {
            FileWriter file_writer = new FileWriter(str_file_name);
            try{
                file_writer.write(str_data);
            }finally{
                file_writer.close();
            }
            return true;
        }catch(java.io.IOException err){
            System.out.println("EXCEPTION: NumberFormatException [ type -] recoverable [ locale -] WM_TIMER() [ info -] '" + str_file_name + "' ファイルへの書き込み失敗/ 復帰可能"); 
            return false;
        }        
    }
    
    public void setParam(String str_name,
    	                 String str_text){
        Iterator param_iterator = lisParamData_.iterator();
        while(param_iterator.hasNext()){
            ParamElem elem = (ParamElem)param_iterator.next(); 
            if(elem.strName_.equals(str_name)){
                // Zeroing the number keeps the text as the only value that saving will write.
                elem.nNum_ = 0;	
                elem.strText_ = str_text;
                return;    
            }
        }
        lisParamData_.add(new ParamElem(str_name,
                                        0,
                                        str_text));    	
    }
    
    public void setParam(String str_name,
            			 int n_num){
        Iterator param_iterator = lisParamData_.iterator();
        while(param_iterator.hasNext()){
        	ParamElem elem = (ParamElem)param_iterator.next(); 
            if(elem.strName_.equals(str_name)){
                elem.nNum_ = n_num;	
                // Clearing the text is what makes saveStateToFile write this number rather than an
                // older text value.
                elem.strText_ = "";
                return;    
            }
        }
        lisParamData_.add(new ParamElem(str_name,
                                        n_num,
                                        ""));    	
    }
        
    public ParamElem getParam(String str_name){
    	// A missing name yields a detached element with 0 and empty text, which is not added to
    	// the list.
    	return getParamAndInit(new ParamElem(str_name,0,""));
    }   
    
    /**
     * Returns the first stored element with the same name, which callers can modify in place, or
     * else the given element itself as the default.
     */
    public ParamElem getParamAndInit(ParamElem param){
        Iterator param_iterator = lisParamData_.iterator();
        while(param_iterator.hasNext()){
        	ParamElem elem = (ParamElem)param_iterator.next(); 
            if(elem.strName_.equals(param.strName_)){
            	return elem;
            }
        }
        return param;    	
    }       
    
    /**
     * Renames only the first match and does not check whether the new name is already used;
     * returns false when no entry matches.
     */
    public boolean renameParamName(String str_name,
    	                           String str_new_name){
        Iterator param_iterator = lisParamData_.iterator();
        while(param_iterator.hasNext()){
        	ParamElem elem = (ParamElem)param_iterator.next(); 
            if(elem.strName_.equals(str_name)){
                elem.strName_ = str_new_name;	
                return true;
            }
        }
        return false;    	
    }   
    
    
    /**
     * Does nothing if the file is absent; a failed delete or a SecurityException is only printed,
     * never thrown.
     */
    public static void DeleateFile(String str_file_name){
        try{
            File file_socre = new File(str_file_name);
            if(file_socre.exists()){
                if(!file_socre.delete()){
                    System.out.println("ERROR: File.delete() failed. [ type -] recoverable [ locale -] ParamIO13.DeleateFile() [ info -] \"" + str_file_name + "\" ファイルへの削除失敗/ 復帰可能");
                }
            } 	
        }catch(java.lang.SecurityException err){
            System.out.println("EXCEPTION: SecurityException [ type -] recoverable [ locale -] ParamIO13.DeleateFile() [ info -] \"" + str_file_name + "\" ファイルへの削除失敗/ 復帰可能");
        } 
    }
    
    /**
     * A SecurityException is reported as the file not existing.
     */
    public static boolean IsFileExist(String str_file_name){
        try{
            File file_socre = new File(str_file_name);
            if(!file_socre.exists()){
            	return false;
            } 
        	return true;
        }catch(java.lang.SecurityException err){
            System.out.println("EXCEPTION: SecurityException [ type -] recoverable [ locale -] ParamIO13.IsFileExist() [ info -] \"" + str_file_name + "\" ファイルの存在確認失敗/ 復帰可能");
        	return false;
        } 
    }
        
//	メンバ 
    private List lisParamData_;
    private String strElemSeparate_ = "=";
    private String strElemEnd_ = "/";
}
