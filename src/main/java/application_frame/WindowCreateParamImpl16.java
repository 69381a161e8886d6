/*
 * Stores the window settings given through the IWindowCreateParam setters and hands them back
 * through matching getters. No field has an initial value, so each getter returns null, 0 or false
 * until its setter has been called.
 */
package application_frame;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;

public class WindowCreateParamImpl16 implements IWindowCreateParam
{
	private String strCaption_;
	private Dimension whClientSize_;
	private Point ptLocation_;
	private int nTimerPeriod_;
	private boolean bResizable_;
	private Color colBackColor_;
	private String strFrameIcon_;

	@Override
	public	void setCaption(String str)				{ strCaption_ = str;					}
	public	String getCaption()						{ return strCaption_;					}
	@Override
	public	void setClientSize(int nWidth,int nHeight)	{ whClientSize_ = new Dimension( nWidth, nHeight);	}
	public	Dimension getClientSize()					{ return whClientSize_;					}
	@Override
	public	void setLocation(int nX,int nY)			{ ptLocation_ = new Point( nX, nY);		}
	public	Point getLocation()						{ return ptLocation_;					}
	@Override
	public	void setTimer(int n_period)				{ nTimerPeriod_ = n_period;				}
	public 	int getTimerPeriod()					{ return nTimerPeriod_;					}
	@Override
	public	void setResizable(boolean bEnable)		{ bResizable_ = bEnable;				}
	public	boolean getResizable()					{ return bResizable_;					}
	@Override
	public	void setBackColor(Color color)			{ colBackColor_ = color;				}
	public	Color getBackColor()					{ return colBackColor_;					}
	@Override
	public	void setIconName(String icon)			{ strFrameIcon_ = icon;					}
	public	String getIconName()					{ return strFrameIcon_;					}
}
