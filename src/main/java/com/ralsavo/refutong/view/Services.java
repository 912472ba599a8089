/*
 * Inflates the services layout into itself and routes clicks on six child views, each found by id,
 * to a matching ServicesBlock method: service, map, others, ticket, fast and pay. Every handler
 * checks the listener at click time, so setServicesBlock may be called before or after
 * construction, and a click with none set is ignored.
 */
package com.ralsavo.refutong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ralsavo.refutong.R;

public class Services extends LinearLayout {
	
	//服务
	private ServicesBlock servicesBlock;
	
	public void setServicesBlock(ServicesBlock servicesBlock) {
		this.servicesBlock = servicesBlock;
	}

	/**
	 * Each view below is looked up in initView and kept so its click listener can be attached. The
	 * layout must contain every id, or the setOnClickListener call after a null lookup throws
	 * NullPointerException.
	 */
	private View service;
	private View map;
	private View others;
	private View ticket;
	private View fast;
	private View pay;
	
	public Services(Context context) {
		super(context);
		initView(context);
	}

	public Services(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public Services(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.services, null);
		addView(view);
		//设置该view为全屏
		LinearLayout.LayoutParams params = (LayoutParams) view.getLayoutParams();
		params.width = LayoutParams.MATCH_PARENT;
		params.height = LayoutParams.MATCH_PARENT;
		
		service = findViewById(R.id.service_service_ll);
		service.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(servicesBlock!=null) servicesBlock.toService();
			}
		});
		
		map = findViewById(R.id.service_map_ll);
		map.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(servicesBlock!=null) servicesBlock.toMap();
			}
		});
		
		others = findViewById(R.id.service_other_ll);
		others.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(servicesBlock!=null) servicesBlock.toOthers();
			}
		});
		
		ticket = findViewById(R.id.service_ticket_ll);
		ticket.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(servicesBlock!=null) servicesBlock.toTicket();
			}
		});
		
		fast = findViewById(R.id.service_fast_ll);
		fast.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(servicesBlock!=null) servicesBlock.toFast();
			}
		});
		
		pay = findViewById(R.id.service_pay_ll);
		pay.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(servicesBlock!=null) servicesBlock.toPay();
			}
		});
		
		
		
	}
	
	/**
	 * An implementer must supply all six callbacks, one per clickable area, because each handler
	 * above calls exactly one of them.
	 */
	public interface ServicesBlock{
		//服务
		public void toService();
		//地图
		public void toMap();
		//其他
		public void toOthers();
		public void toTicket();
		public void toFast();
		public void toPay();
	}
	

	
}
