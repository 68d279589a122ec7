package jp.obdeTia;

public abstract class AppItem extends BaseItem<AppItem>{

	public String name;
	protected float width = 1;
	protected float height = 1;
	public boolean done = false;
	// a row that stays active after a tap (no decide sound, the tap goes on to later rows)
	public boolean keepOpen = false;

	public AppItem(final String name) {
		this.name = name;
	}

	public void markDone(){
		done = true;
	}
}
