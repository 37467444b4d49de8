/*
 * Holds one user's rank, icon address and nickname; both strings start empty.
 */
package app.jalnenia;

/**
 * Data model for an entry of the jalnenia.
 */
public class JalneniaEntry {

	public int rank;
	public String userIcon = "";
	public String nickName = "";

}
