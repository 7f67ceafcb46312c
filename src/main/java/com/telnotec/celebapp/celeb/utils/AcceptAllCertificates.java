package com.telnotec.celebapp.celeb.utils;

import com.loopj.android.http.MySSLSocketFactory;

import java.security.KeyStore;

public class AcceptAllCertificates
{

	public static MySSLSocketFactory getSSLSocketFactory()
	{

		MySSLSocketFactory ret = null;

		try
		{
			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			trustStore.load(null, null);
			ret = new MySSLSocketFactory(trustStore);
			ret.setHostnameVerifier(MySSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER);
		}
		catch (Exception e)
		{
			e.printStackTrace();

		}

		return ret;

	}
}
