package com.evrotia.goscreenlock.theme.bluemachine.getjar.billing;

import java.util.List;

/**
 * Told which products the user owns.
 */
public interface QueryInventoryListener {
	/**
	 * ownedSkus is checked with contains, so it must not be null.
	 */
	void onQueryInventoryFinished(List<String> ownedSkus);
}
