/*
 * Forwards chart selection-change callbacks from Java to a managed runtime peer. The static
 * initializer registers this class and its method table with mono.android.Runtime, the constructor
 * activates the managed peer, and onSelectionChanged hands both arguments to a native method. The
 * class also keeps a list of objects reachable until they are cleared.
 */
package mono.com.evdevex.charts;


public class SfChart_OnSelectionChangedListenerImplementor
	implements
		mono.android.IGCUserPeer
		,
		com.evdevex.charts.SfChart.OnSelectionChangedListener
{
	public static final String __md_methods;
	static {
		// Each entry holds the native method name, its JNI signature, a handler and a managed
		// type, separated by colons and ended by a newline.
		__md_methods = 
			"n_onSelectionChanged:(Lcom/evdevex/charts/SfChart;Lcom/evdevex/charts/ChartSelectionEvent;)V:GetOnSelectionChanged_Lcom_evdevex_charts_SfChart_Lcom_evdevex_charts_ChartSelectionEvent_Handler:Com.Evdevex.Charts.SfChart/IOnSelectionChangedListenerInvoker, Evdevex.SfChart.Android\n" +
			"";
		mono.android.Runtime.register ("Com.Evdevex.Charts.SfChart+IOnSelectionChangedListenerImplementor, Evdevex.SfChart.Android, Version=15.2451.0.40, Culture=neutral, PublicKeyToken=null", SfChart_OnSelectionChangedListenerImplementor.class, __md_methods);
	}


	public SfChart_OnSelectionChangedListenerImplementor () throws java.lang.Throwable
	{
		super ();
		// Subclasses skip this activation, so only direct instances create their managed peer
		// here.
		if (getClass () == SfChart_OnSelectionChangedListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Evdevex.Charts.SfChart+IOnSelectionChangedListenerImplementor, Evdevex.SfChart.Android, Version=15.2451.0.40, Culture=neutral, PublicKeyToken=null", "", this, new java.lang.Object[] {  });
	}


	public void onSelectionChanged (com.evdevex.charts.SfChart p0, com.evdevex.charts.ChartSelectionEvent p1)
	{
		// Both arguments pass through unchanged, with no null checks.
		n_onSelectionChanged (p0, p1);
	}

	private native void n_onSelectionChanged (com.evdevex.charts.SfChart p0, com.evdevex.charts.ChartSelectionEvent p1);

	/**
	 * Created on the first add, so it stays null until something is added; clearing it empties the
	 * list but keeps the object.
	 */
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
