/*
 * Validates strings with independent, stateless checks: a lowercase keyword scan, integer parsing,
 * a character-class regex, a loose email shape test, a mobile-number regex and a round-trip date
 * parse. Each check returns false on mismatch.
 */
package com.zennorex.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringChecker {
	public boolean checkSqlInjection(String input){
		if(input==null || input.equals("")) return false;
		// Lowercasing first lets the scan match any letter case.
		input = input.toLowerCase();
		
		
		if (input.indexOf("declare") > -1||input.indexOf(";") > -1||input.indexOf("set") > -1) {
			return true;
	    }
		return false;
	}
	public boolean isNumberic(String input){
		try {
			// A null, empty, decimal or out-of-int-range input makes parseInt throw, so it yields
			// false.
			Integer.parseInt(input);
			return true; 
		} catch (Exception ex) { 
			return false; 
		} 
	}
	public boolean isAlphaNum(String input){
		if(input.matches("[a-zA-Z0-9|\\.]*")){
			return true;
		}return false;
	}
	  public boolean chkEmailFormat (String email) {
		    if ((email == null) || email.equals("")) return false;
		    if ((email.indexOf(".") == -1) || 
		        (email.indexOf("@") == -1) || 
		         (email.startsWith("@"))||
		         (email.endsWith("."))||
		         (email.endsWith("@"))) { 
		      return false;
		    }
		    return true;
		  }
		  public boolean chkMobilePhNumFormat(String phone){
			  if(phone==null || phone.equals("") || phone.length()<10) return false;
			  // leading 0 or +country code, followed by 9 digits
			  Pattern ptn = Pattern.compile("^((0)|([\\+][0-9]{1,3}))[0-9]{9}$");
			  Matcher match = ptn.matcher(phone);
			  return match.find();
		  }
		 public boolean chkDateFormat(String strdate,String format){
			  Date date = null;
			  
			  try
			  {
			     SimpleDateFormat sdf = new SimpleDateFormat(format);
			     date = sdf.parse(strdate);
			     // Lenient parsing can roll an out-of-range day into the next month, so
			     // reformatting and comparing rejects such input and missing leading zeros.
			     if (!strdate.equals(sdf.format(date)))
			     {
			        date = null;
			     }
			  } catch (ParseException ex)
			  {
			     return false;
			  }
			  
			  if(date != null){
				  return true;
			  }
			  return false;
		  }
	 public static void main(String[] args) {
		StringChecker sc = new StringChecker();
		System.out.println(sc.chkEmailFormat("0912345678"));
	}
}
