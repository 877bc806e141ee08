/*
 * Holds the key, redirect URL and comma-separated permission scope that WeiBoShareUtil passes to
 * AuthInfo when it installs the Weibo SDK; APP_KEY is read from AppApplication.WX_APP_ID.
 */
package com.telmefen.swrj.app.base.share.weiboshare;

import com.telmefen.swrj.app.AppApplication;

public interface Constants {
     public static final String APP_KEY = AppApplication.WX_APP_ID;
	 public static final String REDIRECT_URL = "http://www.sina.com";
	 public static final String SCOPE = 
		        "email,direct_messages_read,direct_messages_write,"
		        +"friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
		        +"follow_app_official_microblog,"
		        + "invitation_write";
  }
