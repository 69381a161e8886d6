/*
 * Mutable holder of window creation settings: caption, client size, location, timer period,
 * resizability, background color and icon name, filled through the setters and read back through
 * the IWindowCreateParam getters. Settings never set stay null, 0 or false.
 */
package application_frame;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;

public class WindowCreateParamImpl implements IWindowCreateParam{
    public String getCaption(){
        return strCaption_;
    }
    
    public Dimension getClientSize(){
        return whClientSize_;
    }
    
    public Point getLocation(){
    	return ptLocation_;
    }
    
    public int getTimerPeriod(){
        return nTimerPeriod_;
    }  
    
    public boolean getResizable(){
        return bResizable_;
    }    
    
    public Color getBackColor(){
    	return colBackColor_;
    }
    
    public String getIconName(){
    	return strFrameIcon_;
    }    
    
    //設定
    public void setCaption(String str){
        strCaption_ = str;
    }
    
    public void setClientSize(int n_width,
    	                      int n_height){
        // A new Dimension on each call, so a size returned earlier by getClientSize is not changed
        // by later calls.
        whClientSize_ = new Dimension(n_width,
        		                      n_height);
    }
    
    public void setLocation(int n_x,
    	                    int n_y){
        // Likewise a fresh Point each call, leaving previously returned locations untouched.
        ptLocation_ = new Point(n_x,
        		                n_y);    	
    }
    
    public void setTimer(int n_period){
        nTimerPeriod_ = n_period;
    }    
    
    public void setResizable(boolean b_enable){
        bResizable_ = b_enable;
    }  
    
    public void setBackColor(Color color){
    	colBackColor_ = color;
    }    
    
    public void setIconName(String icon){
    	strFrameIcon_ = icon;
    }
    

	private String strCaption_;
	private Dimension whClientSize_;
	private Point ptLocation_;
	private int nTimerPeriod_;
	private boolean bResizable_;
	private Color colBackColor_;
	private String strFrameIcon_;
}
