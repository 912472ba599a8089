/*
 * Shows the no_card layout and passes taps on its nocard_add button to a NoCardsBlock listener.
 * All three constructors share initView. The listener field is read only when a tap arrives, so it
 * may be set after construction, and taps are ignored while it is null.
 */
package com.ralsavo.refutong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ralsavo.refutong.R;

public class NoCards extends LinearLayout {
	private Button addCard;
	//没有卡
	private NoCardsBlock noCardsBlock;

	public void setNoCardsBlock(NoCardsBlock noCardsBlock) {
		this.noCardsBlock = noCardsBlock;
	}
	
	public NoCards(Context context) {
		super(context);
		initView(context);
	}

	public NoCards(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public NoCards(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.no_card, null);
		addView(view);
		//设置该view为全屏
		LinearLayout.LayoutParams params = (LayoutParams) view.getLayoutParams();
		params.width = LayoutParams.MATCH_PARENT;
		params.height = LayoutParams.MATCH_PARENT;
		addCard =(Button) findViewById(R.id.nocard_add);
		addCard.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(noCardsBlock!=null) noCardsBlock.addCards();
			}
		});
		
		
	}
	
	public interface NoCardsBlock{
		//添加卡
		void addCards();
		
	}

}
