package application_frame;

import java.awt.Graphics2D;

// debug用
public class DebugObj
{
	//--- DebugObj class static members
	public static void SetProgramVersion(String str_version)
	{
		// Call this before constructing any DebugObj. The constructor reads the version only once;
		// if it is still null, StringBuffer appends the text "null".
		strProgramVersion_ = str_version;
	}
	
	public static String GetProgramVersion()
	{
		return strProgramVersion_;
	}
	
	//--- program version
	public static String strProgramVersion_;

	//--- debug members
	String strDebugText_ = "debug mode on";
	/**
	 * Used only as a single digit (modulo 10) in the "res: " prefix that updateDebugStr builds.
	 */
	int nDebugCount_ = 0;
	boolean bShowDebugStr_ = false;
	
	//--- system members
	static final int nSYS_INFO_ARRAY_LENGTH = 8;
	/**
	 * Holds one snapshot, filled in the constructor and never refreshed. Memory and size lines
	 * show the values at construction time.
	 */
	String[] strSysInfoArray_ = new String[nSYS_INFO_ARRAY_LENGTH];
	boolean bShowSysInfo_ = false;
	
	//--- reference
	IWindowController WndControl_ = null;
	//************************************************************************/
	//--- debug obj members
	public void setDebugMode(boolean b_mode)
	{
		bShowDebugStr_ = b_mode;
	}
	
	public void setSysInfoMode(boolean b_mode)
	{
		bShowSysInfo_ = b_mode;
	}
	
	public boolean isDebugMode()
	{
		return bShowDebugStr_;
	}
	
	public boolean isSysInfoMode()
	{
		return bShowSysInfo_;
	}

	//************************************************************************/
	// public methods (interface)
	//   CDebugObj
	//************************************************************************/
	public DebugObj(IWindowController wc)
	{
		// wc must not be null. The constructor and both draw methods call it directly.
		WndControl_ = wc;
		
		// Every slot starts as "", so drawString never gets a null even if a line below is left
		// unset.
		for(int n_i = 0; n_i < nSYS_INFO_ARRAY_LENGTH; n_i++) strSysInfoArray_[n_i] = "";
        strSysInfoArray_[0] = new StringBuffer("Sys Used Mem = ")
                .append(Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()).append(" / ")
                .append(Runtime.getRuntime().totalMemory()).toString();
        strSysInfoArray_[1] = new StringBuffer("Sys Free Mem = ").append(Runtime.getRuntime().freeMemory())
                .append(" / ").append(Runtime.getRuntime().totalMemory()).toString();
        strSysInfoArray_[2] = new StringBuffer("Screen Size = ").append(WndControl_.getSystemScreenWidth())
                .append(" , ").append(WndControl_.getSystemScreenHeight()).toString();
        strSysInfoArray_[3] = new StringBuffer("Client Size = ").append(WndControl_.getClientSize().width).append(" , ")
                .append(WndControl_.getClientSize().height).toString();
        strSysInfoArray_[4] = new StringBuffer("Caption / Border / TaskBar = ")
                .append(WndControl_.getFrameCaptionHeight()).append(" / ").append(WndControl_.getFrameBorder())
                .append(" / ").append(WndControl_.getSystemTaskBarHeight()).toString();
        strSysInfoArray_[5] = new StringBuffer("Java / VM / Class = ").append(System.getProperty("java.version"))
                .append(" / ").append(System.getProperty("java.vm.version")).append(" / ")
                .append(System.getProperty("java.class.version")).toString();
        strSysInfoArray_[6] = new StringBuffer("OS / Ver / Arch = ").append(System.getProperty("os.name")).append(" / ")
                .append(System.getProperty("os.version")).append(" / ").append(System.getProperty("os.arch")).toString();
        strSysInfoArray_[7] = new StringBuffer("Prog Ver = ").append(strProgramVersion_).toString();
	}
	
	public void showDebugStr(Graphics2D g)
	{
		if(bShowDebugStr_)
		{
			// The baseline is 2 pixels above the client bottom, so the text sits on the lower
			// edge.
			g.drawString(strDebugText_, 2, WndControl_.getClientSize().height - 2);
			// Above 14 pt, the text is drawn again 1 pixel to the right to thicken the strokes.
			if(14 < g.getFont().getSize()) g.drawString(strDebugText_, 3, WndControl_.getClientSize().height - 2); 
		}
	}
	
	public void showSysInfoStr(Graphics2D g)
	{
		// This draws whether or not bShowSysInfo_ is set; that flag is read only through
		// isSysInfoMode().
		for(int n_i = 0; n_i < nSYS_INFO_ARRAY_LENGTH; n_i++)
		{
			// The row pitch is the font height minus 2, starting three rows down. With a 16 px
			// font, row 0 is at y=40 and row 1 at y=54.
			g.drawString(strSysInfoArray_[n_i], 2, (g.getFontMetrics(g.getFont()).getHeight() - 2) * (n_i + 3) - 2);
			if(14 < g.getFont().getSize()) g.drawString(strSysInfoArray_[n_i], 3, (g.getFontMetrics(g.getFont()).getHeight() - 2) * (n_i + 3) - 2);
		}
	}

	public void updateDebugStr()
	{
		// Drops the first 5 characters (the "res: " prefix) and any " key..." suffix.
		// strDebugText_ must be at least 5 characters long, or substring throws.
		String str_res = strDebugText_.substring(5, (-1 != strDebugText_.indexOf(" key")? strDebugText_.indexOf(" key") : strDebugText_.length()));
		// Keeps at most 10 characters. Each call prepends another digit, so the cap stops the text
		// from growing. For example, "debug mode on" becomes "res: 0mode on", then "res: 10mode
		// on".
		str_res = str_res.substring(0, (str_res.length() > 10)? 10 : str_res.length()); 
		strDebugText_ = new StringBuffer("res: ").append((nDebugCount_ % 10)).append(str_res).toString();
		nDebugCount_++;
	}
	
	public void updateDebugStr(int n_key_code, int n_modi)
	{
		// Any earlier " key" suffix is removed first, so only the latest key is shown. Key 0x41
		// with modifiers 1 appends " key: 41 ( 1 )" in hex.
		updateDebugStr();
		
		// キーコードとmodiを記録
		strDebugText_ = new StringBuffer(String.valueOf(strDebugText_)).append(" key: ").append(Integer.toString(n_key_code, 16))
						.append(" ( ").append(Integer.toString(n_modi, 16)).append(" )").toString();
	}
	
	public void toggleDebugMode()
	{
		bShowDebugStr_ = !bShowDebugStr_;
	}
	
	public void toggleSysInfoMode()
	{
		bShowSysInfo_ = !bShowSysInfo_;
	}
	
	public void setDebugStr(String str)
	{
		strDebugText_ = str;
	}
}
