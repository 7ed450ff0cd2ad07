package com.aldenor.homebase.ui.eula;

public interface EulaCallback {
	void onEulaResult(boolean isAccepted);
}
