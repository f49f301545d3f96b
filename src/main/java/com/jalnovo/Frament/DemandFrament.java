/*
 * Inflates a layout with one button that opens DemandActivity_A.
 */
package com.jalnovo.Frament;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.example.factory.R;
import com.jalnovo.Factory.DemandActivity_A;
import com.jalnovo.utils.JalnovoUtils;

public class DemandFrament extends Fragment implements View.OnClickListener{

	Button btn_fabu;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.demand_wu, null);
		initview(v);
		return v;
	}

	private void initview(View v) {
		btn_fabu = (Button) v.findViewById(R.id.btn_fabu);
		btn_fabu.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// btn_fabu is the only view given this listener, so the default branch does nothing.
		switch (v.getId()) {
		case R.id.btn_fabu:
			// DemandActivity_A is opened through JalnovoUtils.ActivityIntent with this fragment's
			// activity as the context.
			JalnovoUtils.ActivityIntent(getActivity(), DemandActivity_A.class);
			break;

		default:
			break;
		}
	}

}
