package com.telnotec.celebapp.celeb.utils;

import cz.msebera.android.httpclient.conn.ssl.SSLSocketFactory;

public class AcceptAllCertificates
{

	public static SSLSocketFactory getSSLSocketFactory()
	{

		SSLSocketFactory ret = null;

		try
		{
			// Checks the server's certificate against the system's trusted ones and its host name
			ret = SSLSocketFactory.getSocketFactory();
		}
		catch (Exception e)
		{
			e.printStackTrace();

		}

		return ret;

	}
}
