/*
 * Measures the private dirty memory of the game's process, in kilobytes as Debug.MemoryInfo
 * reports it. CheckMem fetches the ActivityManager from the stored activity, scans the running
 * processes for either package name, and measures the first process that matches.
 */
package com.lorralor.dragonoverpower;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Debug;

import java.util.List;

public class MemChecker {

	private ActivityManager mActivityManager = null;
    private Activity mActivity;
    
    public MemChecker(Activity curActivity) {
    	 mActivity =  curActivity;
	}

   
	/**
	 * Returns 0 when neither name is found, so a zero result cannot be told apart from a missing
	 * process.
	 */
	public int CheckMem(){
		
		  mActivityManager = (ActivityManager)mActivity.getSystemService(Context.ACTIVITY_SERVICE);	
		  List<RunningAppProcessInfo> appProcessList = mActivityManager.getRunningAppProcesses();       
	      int processDirty=0;
	      //the game process may run under either of these package names
	      String packageName1="com.lorralor.dragonmachi";
	      String packageName2="com.lorralor.dragonoverpower";
	      
	      for (int i = 0; i < appProcessList.size(); i++) {
	          RunningAppProcessInfo appProcessInfo = appProcessList.get(i);
	        
	          if(appProcessInfo.processName.equals(packageName1)){
	    		  // getProcessMemoryInfo returns one entry per pid passed, so index 0 holds this
	    		  // process's figures.
	    		  Debug.MemoryInfo[] memoryInfo = mActivityManager.getProcessMemoryInfo(new int[] { appProcessInfo.pid });
	    		  processDirty = memoryInfo[0].getTotalPrivateDirty();   	        	 
	        	  // Stops at the first match, so a later process with the other name is never
	        	  // measured.
	        	  break;
	          }
	          if(appProcessInfo.processName.equals(packageName2)){
	    		  Debug.MemoryInfo[] memoryInfo = mActivityManager.getProcessMemoryInfo(new int[] { appProcessInfo.pid });
	    		  processDirty = memoryInfo[0].getTotalPrivateDirty();   	        	      	        	 
	        	  break;
	          }  
	      }	      
		return processDirty;
	}
	
}
