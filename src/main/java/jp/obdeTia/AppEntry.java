/*
 * Abstract dialog entry holding a name, a message and up to three button labels, plus per-label
 * weight, score, size and position arrays and layout fields. Subclasses add behaviour through the
 * empty onClick, onLoad and onUpdate hooks. setHidden returns the entry, so calls can be chained.
 */
package jp.obdeTia;

public abstract class AppEntry extends BaseItem<AppEntry>{

	public String name;
	public String message;
	public String[] labels = new String[3];
	public boolean selected = false;
	public boolean hidden = false;
	public int[] weights = new int[3];
	public int count = 0;
	public int index = -1;
	public int previousIndex = -1;
	public int clicks = 0;
	public int impressions = 0;
	public int priority = 0;
	public int alpha = 125;
	public int row = -1;
	public int column = -1;
	public float[] scores = new float[3];
	public float[] sizes = new float[3];
	public float[] positions = new float[3];
	public float scale = 1f;
	public float weight = 0f;
	// dialog layout: panel shift, text rows shift, button label shift
	public float offsetY = 0f, textOffset = 0f, labelOffset = 0f;

	public EntityList<AppItem> items = new EntityList<AppItem>();

	/**
	 * initWeights must run after the labels are stored because it counts them.
	 */
	public AppEntry(final String name, final String message, final String label0, final String label1, final String label2) {
		this.name = name;
		this.message = message;
		labels[0] = label0;
		labels[1] = label1;
		labels[2] = label2;
		initWeights();
	}

	public AppEntry setHidden(final boolean hidden){
		this.hidden = hidden;
		return this;
	}

	public void onClick(){

	}

	public void onLoad(){

	}

	public void onUpdate(){

	}

	/**
	 * Counts the labels: a set label2 gives 3, otherwise a null label1 gives 1, otherwise 2. Every
	 * weight becomes 7 minus that count, so (OK, null, null) gives 6 for all three. With three
	 * labels and stage below maxStage, each weight is set to 4.
	 */
	void initWeights(){
		priority = -1;
		weight = 3.5f;
		int maxIndex = 2;
		if(labels[2] != null){
			maxIndex = 3;
		}else if(labels[1] == null){
			maxIndex = 1;
		}
		for(int label = 0 ; label < 3 ; label ++){
			weights[label] = 7 - maxIndex;
			if(AppContext.stage < AppContext.maxStage && maxIndex == 3){
				weights[label] = 4;
			}
		}
	}
}
