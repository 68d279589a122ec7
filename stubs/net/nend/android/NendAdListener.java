// Stand-in for nend (not the real SDK): banner callbacks under the SDK's obfuscated names.
package net.nend.android;

public interface NendAdListener {
	/** Ad received. */
	void a(NendAdView view);

	/** Ad failed to load. */
	void b(NendAdView view);

	/** Ad clicked. */
	void c(NendAdView view);

	/** Screen opened by a click dismissed. */
	void d(NendAdView view);
}
