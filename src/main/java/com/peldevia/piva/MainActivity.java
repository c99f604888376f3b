/*
 * Lets the user check a VAT number against the VIES SOAP service and act on a valid result. The
 * check button passes checkVat the country code taken from the spinner item and the typed number.
 * checkVat calls SoapRequests on a worker thread and reports the outcome to the handler as a
 * message code. The handler runs on the main thread, fills the result view and stores the returned
 * name and address in fields. The map and email buttons read those fields to start
 * GoogleMapsActivity or a Gmail compose screen.
 */
package com.peldevia.piva;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

/** Activity che permette di verificare una partita IVA. */
public class MainActivity extends Activity
{
	private final String TAG = "MainActivity";
	
    public static final int INTENT_SEND_EMAIL = 1;
    private static final String CLASSNAMEGMAIL = "com.google.android.gm.ComposeActivityGmail";
	private static final String PACKAGENAMEGMAIL = "com.google.android.gm";
	/**
	 * Name and address from the last valid reply; they feed the map and email intents.
	 */
	private String name;
	private String address;
	/**
	 * Written by the worker thread in checkVat and read by the handler for code 0. The keys are
	 * element names of the SOAP reply, such as valid, name and address.
	 */
	private HashMap response; //array of values returned from soap checkVat

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		Locale locale = getResources().getConfiguration().locale;
		Log.d(TAG, locale.getCountry());
		
		final ImageButton invia = findViewById(R.id.button);
		final EditText editPIva = findViewById(R.id.editPartitaIva);
		final Spinner sp = findViewById(R.id.countryCode);
		String[] strings = getResources().getStringArray(R.array.spinner_item_clone);
		// Preselects the spinner at the index of the device's country code within
		// spinner_item_clone, so locale country IT selects the position of "IT" in that array.
		sp.setSelection(Arrays.asList(strings).indexOf(locale.getCountry()));
		
		invia.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				//check correctness of the params
				if(editPIva.length() > 0 && sp.getSelectedItem().toString().split("-").length > 0)
				{
					// Runs only when the number field is not empty. Only the text before the first
					// hyphen of the selected item is sent as country code, so an item such as
					// "IT-Italia" sends "IT".
					hideKeyBoard();
					checkVat(sp.getSelectedItem().toString().split("-")[0], editPIva.getText().toString());
				}
				else
				{
					int duration = Toast.LENGTH_SHORT;
					Toast toast = Toast.makeText(
							getBaseContext(), 
							getResources().getString(R.string.required),
							duration);
					toast.show();
				}
			}
		});

		final ImageButton mostraMappa = findViewById(R.id.maps);
		mostraMappa.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				final Intent intentMaps = new Intent(MainActivity.this, GoogleMapsActivity.class);
				
				String packag = getPackageName();
				// These keys match the ones GoogleMapsActivity reads: package name plus ".name" or
				// ".address".
				intentMaps.putExtra(packag+".name", name);
				intentMaps.putExtra(packag+".address", address);
				
				final ProgressDialog progressDialog = 
						ProgressDialog.show(
								MainActivity.this, 
								getResources().getString(R.string.richiestaGoogleMaps),
								getResources().getString(R.string.wait), true);
				
				Thread thread = new Thread(new Runnable()
				{
					@Override
					public void run()
					{
						MainActivity.this.startActivity(intentMaps);
						progressDialog.dismiss();
					}
				});
				thread.start();
			}
		});
		
		final ImageButton lanciaGmail = findViewById(R.id.gmail);
		lanciaGmail.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent emailIntent = new Intent(Intent.ACTION_SEND);
    			// Targets the Gmail compose activity by package and class name. When Gmail is
    			// missing, startActivityForResult throws ActivityNotFoundException and the toast
    			// below is shown instead.
    			emailIntent.setClassName(Costanti.packages.PACKAGENAMEGMAIL, Costanti.classes.CLASSNAMEGMAIL);
    			emailIntent.setType("plain/text");
    			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, 
    					getResources().getString(R.string.subject));
    			// The body lists the typed VAT number with the name and address kept from the last
    			// valid reply.
    			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, 
    					getResources().getString(R.string.partitaIVA)+" "+((EditText) findViewById(R.id.editPartitaIva)).getText()+"\n"+ 
    			    			getResources().getString(R.string.intestatarioIVA)+" "+name+"\n"+
    			    			getResources().getString(R.string.indirizzoIVA)+" "+address);
    			
    			try
    			{
    				startActivityForResult(emailIntent, Costanti.intent.INTENT_SEND_EMAIL);
    			}
    			catch(ActivityNotFoundException ex)
    			{
	    			Toast toast = Toast.makeText(MainActivity.this, getResources().getString(R.string.noGmail), Toast.LENGTH_LONG);
	        		toast.show();
    			}
			}
		});
		
		// Typeface loaded from the app assets for the result text.
		Typeface myFont = Typeface.createFromAsset(getResources().getAssets(),"galderglynn titling rg.ttf");
		TextView responseSoap = findViewById(R.id.responseSoap);
		responseSoap.setTypeface(myFont);
	}

	/**
	 * Shows a progress dialog, runs the SOAP call off the main thread and maps its outcome to a
	 * message code: 0 reply received, 1 socket timeout, 2 other I/O error, 3 any other exception.
	 */
	private void checkVat(final String countryCode, final String pIva)
	{
		//Request to the soap check
		final ProgressDialog progressDialog = 
				ProgressDialog.show(
						MainActivity.this, 
						getResources().getString(R.string.invioMessaggio),
						getResources().getString(R.string.wait), true);
		Thread thread = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				SoapRequests soapRequests = new SoapRequests();
				try
				{
					// The response is stored before the message is sent, so the handler finds it
					// when it handles code 0.
					response = soapRequests.checkVat(countryCode, pIva);
					handler.sendEmptyMessage(0);
				}
				catch(SocketTimeoutException se)
				{
					// SocketTimeoutException is a subclass of IOException, so this catch must come
					// before the IOException one to get its own code.
					handler.sendEmptyMessage(1);
				}
				catch(IOException ie)
				{
					handler.sendEmptyMessage(2);
				}
				catch(Exception e)
				{
					handler.sendEmptyMessage(3);
				}
				progressDialog.dismiss();
			}
		});
		thread.start();
	}

	/**
	 * The handler is created while the activity is constructed on the main thread, so its callback
	 * runs there and may touch views even though the messages come from the worker.
	 */
	private Handler handler =  new Handler(new Handler.Callback()
	{
		@Override
		public boolean handleMessage(Message msg)
		{
			// Each result first hides the map and email buttons and only a valid reply shows them
			// again, so after an invalid or failed check they cannot act on the previous name and
			// address.
			findViewById(R.id.maps).setVisibility(View.INVISIBLE);
			findViewById(R.id.gmail).setVisibility(View.INVISIBLE);
			findViewById(R.id.layoutResponse).setVisibility(View.VISIBLE);
			
			TextView text = findViewById(R.id.responseSoap);
			text.setTextColor(Color.RED);
			
			//response
			switch(msg.what)
			{
			case 0: //OK
				// The valid flag is compared ignoring case. A missing key yields null, which
				// equalsIgnoreCase treats as not equal, so the reply counts as invalid.
				if("true".equalsIgnoreCase((String)response.get("valid")))
				{
					String name  = "\n"+response.get("name");
					String address = "\n"+response.get("address");
					MainActivity.this.name = (String) response.get("name");
					MainActivity.this.address = (String) response.get("address");
					text.setTextColor(Color.BLACK);
					text.setText(name+address);
					findViewById(R.id.maps).setVisibility(View.VISIBLE);
					findViewById(R.id.gmail).setVisibility(View.VISIBLE);
				}
				else
					text.setText("\n"+getResources().getString(R.string.pIvaNonValida)+"\n\n"+getResources().getString(R.string.motivo1)+"\n\n"+getResources().getString(R.string.motivo2));
				break;
			case 1://timeout
				text.setText("timeout");
				break;
			case 2://problems
			// I/O errors and all other exceptions share the generic problem text.
			case 3:
				text.setText(getResources().getString(R.string.problem));
				break;
				
			}
			return false;
		}
	});
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();
		if (id == R.id.action_settings)
		{
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Hides the soft keyboard using the window token of the view that currently has focus.
	 */
	public void hideKeyBoard()
	{
		View view = this.getCurrentFocus();
		InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
