/*
 * Keeps an ordered in-memory list of named settings, each holding either an integer or a text, and
 * reads and writes it as one flat text file made of name, separator, value and end character
 * repeated with no line breaks. Loading parses the file and appends elements to the list. The
 * setters update the first element with a matching name or append a new one, and the getters look
 * up by name with a fallback. Saving writes the whole list back in list order, and two static
 * helpers check for or delete a file by path.
 */
package application_frame;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ParamIO
{
	/**
	 * Holds ParamElem objects in insertion order; lookups stop at the first name match and saving
	 * writes entries in this order.
	 */
	private List					lisParamData_;

	/**
	 * Both delimiters are used by loading and saving alike, so they must match the file's format
	 * before either is called; the parser steps exactly one character past each delimiter found,
	 * so single-character strings are assumed.
	 */
	private String					strElemSeparate_	= "=";
	private String					strElemEnd_		= "/";

	//------------------------------------------
	// ■データ項目１単位を構造体にしたクラス
	//------------------------------------------
	public class	ParamElem
	{
		/**
		 * A non-static inner class, so code outside ParamIO needs an enclosing instance to create
		 * one, as in io.new ParamElem(...).
		 */
		public String				strName_		= "";		// 項目の名前（key）
		/**
		 * An element is saved as text when strText_ is non-empty and as this integer otherwise;
		 * each setter clears the other field to keep that choice clear.
		 */
		public int				nNum_			= 0;		// 項目のデータ（整数）
		public String				strText_		= "";		// 項目のデータ（テキスト）
		//ParamElem構造体
		public	 ParamElem(){}
		public	 ParamElem( String		str_name,
				    int			n_num,
				    String		str_text)
			{
				strName_ = str_name;
				nNum_    = n_num;
				strText_ = str_text;
			}
	}

	//------------------------------------------
	// ■コンストラクタ
	//------------------------------------------
	public ParamIO()
	{
		lisParamData_ = new LinkedList();
	}

	//------------------------------------------
	// ■設定ファイルの項目区切り文字の設定
	//------------------------------------------
	public void setSepratorChar( String	str_sep, String str_end)
	{
		// Takes effect for the next load or save only; elements already in the list are
		// unaffected.
		strElemSeparate_ 	= str_sep;
		strElemEnd_		= str_end;
	}

	//------------------------------------------------------------
	// ■設定ファイルの読込
	//------------------------------------------------------------
	public int loadStateFromFile( String str_file_name)
	{
	// Returns the number of records parsed; on a missing file or read error it prints a message
	// and returns how many were added before the failure, 0 when the file is missing. Records are
	// appended to the existing list without clearing it or checking names, so an earlier element
	// with the same name stays first and is the one the getters find.
	FileReader file_reader;
	String str_file_data;
	int	n_char;
	int	n_begin;
	int	n_end;
		int	n_counter = 0;

		try
		{
			str_file_data = "";
			// FileReader decodes with the platform default charset, so a file written under
			// another default may not parse the same way.
			file_reader = new FileReader( str_file_name);

			//--------------------------------------------
			//◇設定ファイルのデータを読込む
			//--------------------------------------------
			try
			{
				while( true)
				{
					n_char = file_reader.read();
					// The -1 returned at end of file is also appended, cast to a char, before the
					// loop breaks, so the buffer ends with one extra character that the parse loop
					// below leaves unconsumed.
					str_file_data += (char)n_char;

					//----------ファイル読込について---------
					//	read() の戻り値：
					//		・'-1'	データがファイルの終わりに
					//			達しているとき
					//		・整数	ファイルから読み出された次の文字
					//-----------------------------------------------------
					if( -1 == n_char )
						{ break; }
				}
			}
			finally
			{
				// Closed in finally so the reader is released even if read throws; the IOException
				// then goes to the outer catch.
				file_reader.close();
			}

			//--------------------------------------------
			//◇読み込んだ文字列を整理して lisParamData_ に格納する
			//--------------------------------------------

			while( 0 < str_file_data.length())
			{
				ParamElem		param_elem;
				// Each pass consumes one record from the front of the buffer; the loop ends when
				// the buffer is empty or no further separator or end character is found, so
				// trailing text lacking either is ignored. Example: 'a=12/b=x/' yields a with
				// nNum_ 12 and b with strText_ 'x', and the method returns 2.
				n_begin			= 0;
				n_end			= 0;


				//----------項目の「名前」を取得----------
				param_elem = new ParamElem();
				// The name is everything before the first separator, so a name cannot contain it;
				// a value can, since it runs to the next end character.
				n_end = str_file_data.indexOf( strElemSeparate_, n_begin);
					//次の「項目区切り文字」を探す
				if( -1 == n_end )
					{ break; }
				param_elem.strName_ = str_file_data.substring( n_begin, n_end);

				//----------項目の「数値」を取得----------
				n_begin = n_end + 1;
				n_end = str_file_data.indexOf( strElemEnd_, n_begin);
					//次の「項目終了文字」を探す
				if( -1 == n_end )
					{ break; }

						// Counted before parsing, and every counted record is added, so the return
						// value equals the number of elements appended by this call.
						n_counter++;
				// An empty or non-integer value such as 'x' lands in strText_ with nNum_ left at
				// 0; a text value that reads as an integer, such as '42', comes back as a number.
				try
				{
					//数値に変換できなければ例外が発生する
					param_elem.nNum_ =
						Integer.parseInt( str_file_data.substring( n_begin, n_end));

				}
				catch( NumberFormatException err)
				{
					//例外が発生したならこれはテキストである
					param_elem.strText_ =
						str_file_data.substring( n_begin, n_end);
				}

				//----------元のデータを切り詰める----------
				str_file_data =
					 str_file_data.substring( n_end + 1, str_file_data.length());

					//例：「パラメタ１=１２３、パラメタ２=１１」
					//------------------------------------------------
					//	↑もし n_begin に「１」の場所のインデックスが
					//	入っていたら、
					//	「パラメタ１=」は終わりなので n_end に「、」の
					//	場所のインデックスを入れる。
					//	あとは n_end( 「、」)を含めて削っていけば
					//	残りは「パラメタ２=１１」に成る。
					//------------------------------------------------
				lisParamData_.add( param_elem);
			}
		}
		catch( FileNotFoundException err)
		{
			System.out.println(
				"EXCEPTION: FileNotFoundException"
				+" [ type -] recoverable"
				+" [ locale -] WM_KEYDOWN()/GT_TITLE:"
				+" [ info -]"
				+" '" + str_file_name + "' "
				+"ファイルがありません / 復帰可能" );
		}
		catch( IOException err)
		{
			System.out.println(
				"EXCEPTION: IOException"
				+" [ type -] recoverable"
				+" [ locale -] WM_KEYDOWN()/GT_TITLE:"
				+" [ info -] "
				+"復帰可能" );
		}

		return n_counter;	//読み込んだ項目数
	}

	//------------------------------------------------------------
	// ■設定ファイルに保存( 書き込めなければ false)
	//------------------------------------------------------------
	public boolean saveStateToFile( String str_file_name)
	{
	// Writes each element as name, separator, value, end character, back to back, so a set to 7
	// and b set to 'x' become 'a=7/b=x/'. FileWriter replaces any existing file content; false is
	// returned after printing a message when opening or writing fails.
	FileWriter file_writer;
	String str_data;

		str_data = "";

		//--------------------------------------------
		//◇保存用の文字列データに整理する
		//--------------------------------------------
	int	n_count = 0;
		for(Iterator it = lisParamData_.iterator();
			it.hasNext();)
		{
			ParamElem param_elem = (ParamElem)it.next();
			str_data += param_elem.strName_;
			str_data += strElemSeparate_;

			str_data +=
				( 0 < param_elem.strText_.length())?
					param_elem.strText_ : ""+param_elem.nNum_;
			str_data += strElemEnd_;

			n_count++;
		}

		try
		{
			//--------------------------------------------
			//◇一括で設定ファイルに書き込む
			//--------------------------------------------
			file_writer = new FileWriter( str_file_name);
			try
			{
				file_writer.write( str_data);
			}
			finally
			{
				// Closed in finally so the file handle is released even if write throws.
				file_writer.close();
			}
			return true;
		}
		catch( IOException err)
		{
			System.out.println(
				"EXCEPTION: NumberFormatException"
				+" [ type -] recoverable"
				+" [ locale -] WM_TIMER()"
				+" [ info -]"
				+" '" + str_file_name + "' "
				+"ファイルへの書き込み失敗/ 復帰可能" );
			return false;
		}
	}

	//------------------------------------------------------------
	// ■設定ファイルにパラメタを設定する
	//------------------------------------------------------------
	public void setParam( String str_name, String str_text)
	{
		// Replaces the value of the first element with this name, or appends a new one; nNum_ is
		// reset to 0, so an empty str_text is saved as 0.
		for(Iterator it = lisParamData_.iterator();
			it.hasNext();)
		{
			ParamElem param_elem = (ParamElem)it.next();
			if( param_elem.strName_.equals( str_name) )
			{
				param_elem.nNum_ = 0;
				param_elem.strText_ = str_text;
				return;
			}
		}

		lisParamData_.add( new ParamElem( str_name, 0, str_text));
	}

	//------------------------------------------------------------
	// ■設定ファイルにパラメタを設定する
	//------------------------------------------------------------
	public void setParam( String str_name, int n_num)
	{
		for(Iterator it = lisParamData_.iterator();
			it.hasNext();)
		{
			ParamElem param_elem = (ParamElem)it.next();
			if( param_elem.strName_.equals( str_name) )
			{
				param_elem.nNum_ = n_num;
				// Clearing strText_ is what makes saving write the integer, since non-empty text
				// takes precedence.
				param_elem.strText_ = "";
				return;
			}
		}

		lisParamData_.add( new ParamElem( str_name, n_num, ""));
	}

	//------------------------------------------------------------
	// ■設定ファイルからパラメタを取得する
	//------------------------------------------------------------
	public ParamElem getParam( String str_name)
	{
		// When the name is present, the stored element itself is returned, so changing its fields
		// changes what is saved; when absent, a new element with 0 and empty text is returned but
		// not added.
		return getParamAndInit( new ParamElem( str_name, 0, ""));
	}

	//------------------------------------------------------------
	// ■設定ファイルからパラメタを取得する( 無い場合は初期値を返す)
	//------------------------------------------------------------
	public ParamElem getParamAndInit( ParamElem init_param)
	{

		// Only init_param.strName_ is used for the lookup; if no element matches, init_param
		// itself is returned and the list is left unchanged.
		for(Iterator it = lisParamData_.iterator();
			it.hasNext();)
		{
			ParamElem param_elem = (ParamElem)it.next();
			if( param_elem.strName_.equals( init_param.strName_) )
			{
				return param_elem;
			}
		}

		return init_param;
	}

	//------------------------------------------------------------
	// ■パラメタ名を変更する
	//------------------------------------------------------------
	public boolean renameParamName(String str_name, String str_new_name)
	{
		// Renames only the first match and does not check whether str_new_name is already in use,
		// so two elements can end up sharing a name; false means no element had str_name.
		for(Iterator it = lisParamData_.iterator();
			it.hasNext();)
		{
			ParamElem param_elem = (ParamElem)it.next();
			if( param_elem.strName_.equals( str_name) )
			{
				param_elem.strName_ = str_new_name;
				return true;
			}
		}
		return false;
	}

	//------------------------------------------------------------
	// ■ファイルを削除する
	//------------------------------------------------------------
	public static void DeleateFile(String str_file_name)
	{
	File file_socre;

		try
		{
			// Does nothing when the file is absent; a failed delete or a SecurityException is
			// reported on standard output instead of being thrown.
			file_socre = new File(str_file_name);
			if( file_socre.exists() )
			{
				if( file_socre.delete() == false )
				{
					System.out.println(
						"ERROR: File.delete()"
						+" failed. [ type -] recoverable"
						+" [ locale -] ParamIO.DeleateFile()"
						+" [ info -]"
						+" \"" + str_file_name + "\" "
						+"ファイルへの削除失敗/ 復帰可能" );
				}
			}

		}
		catch( SecurityException err)
		{
			System.out.println(
				"EXCEPTION: SecurityException"
				+" [ type -] recoverable"
				+" [ locale -] ParamIO.DeleateFile()"
				+" [ info -]"
				+" \"" + str_file_name + "\" "
				+"ファイルへの削除失敗/ 復帰可能" );
		}
	}

	//------------------------------------------------------------
	// ■ファイルの存在を確認
	//------------------------------------------------------------
	public static boolean IsFileExist(String str_file_name)
	{
	File file_socre;

		try
		{
			// Returns false both when the file does not exist and when a SecurityException
			// prevents the check, so callers cannot tell these cases apart.
			file_socre = new File(str_file_name);
			if( file_socre.exists() )
			{
				return true;
			}
		}
		catch( SecurityException err)
		{
			System.out.println(
				"EXCEPTION: SecurityException"
				+" [ type -] recoverable"
				+" [ locale -] ParamIO.IsFileExist()"
				+" [ info -]"
				+" \"" + str_file_name + "\" "
				+"ファイルの存在確認失敗/ 復帰可能" );
		}

		return false;
	}

}
