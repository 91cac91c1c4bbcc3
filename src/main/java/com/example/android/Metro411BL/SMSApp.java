package com.example.android.Metro411BL;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

public class SMSApp extends BroadcastReceiver 
{  

//Constant for action to check for received sms message
static final String ACTION = "android.provider.Telephony.SMS_RECEIVED";
/**
 * Set only by a successful validation and never cleared, so they keep the last matched values.
 */
private String mListingName = null;
private String mRecordId = null;

   
	
	@Override   
	public void onReceive(Context context, Intent intent) 
	{  
		System.out.println("onReceive");
        if (intent.getAction().equals(ACTION)) 
        {  
            String msg = "";  
      
            Bundle bundle = intent.getExtras(); 
            
            if (bundle != null) 
            {
            	Object[] pdus = (Object[]) bundle.get("pdus");
            	SmsMessage[] msgs = new SmsMessage[pdus.length];
            	
            	for (int i = 0; i < msgs.length; i++) {  
            		
	        		msgs[i] = SmsMessage.createFromPdu((byte[])pdus[i]);           		
            		
	        		msg = msgs[i].getMessageBody();
            		
            		//if the SMS message for OI is received, exit the msg iteration
	        		if(ValidateAndExtractSMS(context, msg))
	        		{
	        			break;
	        		}
            	}     
            	
            	// After the loop msg holds the matching body if one broke out, otherwise the last
            	// PDU's body, so this re-check decides whether to launch.
            	if(ValidateAndExtractSMS(context, msg))
        		{      		
            		System.out.println("Found OI message sequence");
            		
            		//start the Metro41BL application as activity and send mListingName and 
            		//mRecordId as PUT_EXTRA variables	
    				Intent activityIntent = new Intent(context, Metro41BL.class);  
    				Bundle b = new Bundle();
    				b.putString(context.getString(R.string.ListingName), mListingName);
    				b.putString(context.getString(R.string.RecordID), mRecordId);
    				activityIntent.putExtras(b);
    				// Required because a receiver's context is not an activity; startActivity
    				// throws without it.
    				activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    				System.out.println("Starting Metro411 Application");
    				context.startActivity(activityIntent); 
    				
        		} 
            }  
        }  
	}
	
	//Function to validate the SMS received and extract values from it
	public boolean ValidateAndExtractSMS(Context context, String SMSReceived)
	{
		boolean bReturn = false;
		
		if(SMSReceived.startsWith(context.getString(R.string.Prefixtosearch), 0))
		{
			int noOfSC = count(SMSReceived, ';');
			String arr[] = SMSReceived.split(";");
			
			// Needs exactly two semicolons, e.g. "<prefix>;Name;42" gives Name and 42. split drops
			// trailing empties, so "<prefix>;Name;" yields two parts and fails.
			if((noOfSC == 2) && (arr.length == 3))
			{
				mListingName = arr[1];
				mRecordId = arr[2];
				bReturn = true;
				
				System.out.println("Validated");
			}
		}
		else
		{
			System.out.println("Not Validated");
		}
		
		return bReturn;
	}
	
	//Count function for counting the number of occurance of given character in given string
	public int count(String sourceString, char lookFor)
	{
		// -1 marks a null string; an empty string counts 0.
		int accum = -1;
		 
		if (sourceString == null)
		    return accum; 
	
		accum = 0;
		for (int i = 0; i < sourceString.length(); i++)
		{
		    if (sourceString.charAt(i) == lookFor)
		      accum++;
		}
		
		return accum;
	}
}
