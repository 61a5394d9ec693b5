/*
 * Vertical index bar that draws a column of letters centred in the view and maps touch positions
 * back to letters. The letters come from the static default list or from setIndexText. onDraw
 * computes cellHeight and offsetY, and dispatchTouchEvent reuses them, so a touch is resolved
 * against the last drawn layout. When the touched index changes, the bar notifies the
 * OnLetterSelectedListener, shows the letter in the optional TextView and redraws with that letter
 * highlighted. On release or cancel it clears the highlight and hides the TextView.
 */
package com.dordero.android.client.widgets.cityselector;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SideBar extends View {
	// 右边的字母
    public static String[] indexLetters = {"#","A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};
    /**
     * Pixel height of one letter row, recomputed on every draw and read by dispatchTouchEvent.
     */
    private int cellHeight;
    /**
     * -1 means no letter is highlighted.
     */
    private int selectedIndex = -1;
    private Paint paint = new Paint();
    private String backgroundColor = "#00000000";
    private TextView textView;
    private int offsetY;
    private List<String> indexList;
    private String selectedColor = "#3399ff";
    private String normalColor = "#5A5A5A";
    
    private OnLetterSelectedListener listener;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        setBackgroundColor(Color.TRANSPARENT);
        // The default list wraps the shared static array; setIndexText replaces it.
        indexList = Arrays.asList(indexLetters);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = getHeight();
        int w = getWidth();
        setBackgroundColor(Color.TRANSPARENT);	//设置透明背景
        // Example: h=1000 with 27 letters gives 500/27=18, plus 5 is 23, so text size is 18. Then
        // offsetY=500-621/2=190. For h=3000 the row would be 60, which the cap below cuts to 48.
        cellHeight = h / 2 / indexList.size() + 5;	//根据侧边栏高度和字母数量求出每个字母的高度
        if (cellHeight > 48) {
        	cellHeight = 48;
        }
        int textSize = cellHeight - 5;
        offsetY = h / 2 - cellHeight * indexList.size() / 2;	//使字母列在垂直方向居中
        for (int i = 0; i < indexList.size(); i++) {
            paint.setColor(Color.parseColor(normalColor));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(textSize);
            // 选中的状态
            if (i == selectedIndex) {
                paint.setColor(Color.parseColor(selectedColor));
                paint.setFakeBoldText(true);
            }
            // x坐标等于中间-字符串宽度的一半.
            float xPos = w/2 - paint.measureText(indexList.get(i))/2;
            // yPos is the text baseline, placed at the bottom edge of cell i,
            // offsetY+cellHeight*(i+1).
            float yPos = offsetY + cellHeight*i + cellHeight;
            canvas.drawText(indexList.get(i), xPos, yPos, paint);
            // Reset clears the fake-bold set for the selected letter, which the per-letter setters
            // above do not undo.
            paint.reset();// 重置画笔
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldSelectedIndex = selectedIndex;
        final OnLetterSelectedListener listener = this.listener;
        // The cast truncates before the division. With offsetY=190 and cellHeight=23, y=250 gives
        // 60/23=2. y=180 gives -10/23=0, so a touch just above the column maps to the first
        // letter.
        final int curSelectedIndex = (int) (y - offsetY) / cellHeight;	//根据触摸位置计算索引
        switch (action) {
            // Handles DOWN, MOVE and every action other than UP and CANCEL. Notifies only when the index
            // changes and is in range, so moving within one cell does not repeat the callback.
            default:
                //当手指触摸到的索引位置和上次不一样时
                if (oldSelectedIndex != curSelectedIndex && 
                	curSelectedIndex >= 0 && curSelectedIndex < indexList.size()) {
                    if (listener != null) {
                        listener.onLetterSelected(indexList.get(curSelectedIndex));
                    }
                    if (textView != null) {
                        textView.setText(indexList.get(curSelectedIndex));
                        textView.setVisibility(VISIBLE);
                    }
                    selectedIndex = curSelectedIndex;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            	// This white background lasts only until the onDraw triggered by invalidate, which
            	// sets it back to transparent.
            	setBackgroundColor(0xffffffff);
                selectedIndex = -1;
                invalidate();
                if (textView != null) {
					textView.setVisibility(View.GONE);
				}
                break;
        }
        // Consuming every event keeps the rest of the gesture, including MOVE and UP, coming to
        // this view.
        return true;
    }
    
    /**
     * 为SideBar设置显示字母
     */
    public void setIndexText(ArrayList<String> letters) {
        // The list is kept by reference, so later changes by the caller show up at the next draw.
        this.indexList = letters;
        invalidate();
    }

    /**
     * 为SideBar设置显示字母的TextView
     */
    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    /**
     * 触摸监听接口
     */
    public interface OnLetterSelectedListener {
		public void onLetterSelected(String letter);
	}

    /**
     * 设置触摸监听
     */
    public void setOnTouchingLetterChangedListener(OnLetterSelectedListener listener) {
        // Only one listener is held; a new call replaces the previous one.
        this.listener = listener;
    }
    
}
