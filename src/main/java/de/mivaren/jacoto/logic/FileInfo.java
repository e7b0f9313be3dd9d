package de.mivaren.jacoto.logic;

import java.io.Serializable;

/**
 * This class collects information on a game file
 * and what viewed-status and comment it has.
 * It is used as row in a Files-Information-Table (FIT).
 *
 */

public class FileInfo implements Serializable {

	/**The name of the game where this FileInfo was extracted from*/
	private String _gameName;
	/**The date when this game was played*/
	private String _date;
	/**The name of the black player*/
	private String _nameBlack;
	/**The name of the white player*/
	private String _nameWhite;
	/**The rank the black player had at the time of the game*/
	private String _rankBlack;
	/**The rank the white player had at the time of the game*/
	private String _rankWhite;
	/**The result of the game*/
	private String _result;
	/**The size of the board of the game*/
	private String _size;
	/**The time allowance for each player in this game*/
	private String _time;
	/**The komi in this game*/
	private String _komi;
	/**The handicap in this game*/
	private String _handicap;
	/**The name of this game file that we extracted information on*/
	private String _fileName;
	/**The directory this file originates from*/
	private String _fileDirectory;
	/**The location of the file on the filesystem where it can be found*/
	private String _fileLocation;
	/**The type of file, taken from its extension*/
	private String _fileType;
	/**The name of the player who reviewed this game*/
	private String _reviewer = "";
	/**the comment to this game*/
	private String _comment = "";
	/**A flag that indicates wether we have viewed this file/deem it already looked by us.*/
	private boolean _viewed;

	/**
	 * This creates a FileInfo-object which is associated with the given game-file.
	 * The file type is taken from the extension of the location.
	 *
	 * @param fileLocation The filesystem-location from where to extract the game-info
	 * @param maxChars The first chars of the file we use to get info
	 */

	public FileInfo(String fileLocation, String maxChars){
		// The location must be split first: readFileInformation depends on _fileType, and
		// readSGFInfo on _fileName, both set by setFileProps.
		_fileLocation = fileLocation;
		setFileProps(fileLocation);
		_viewed = false;
		readFileInformation(maxChars);
	}

	/**
	 * This creates a FileInfo-object which is associated with the given game-file.
	 * The file type is taken from the extension of the location.
	 * The comment is also set this way.
	 *
	 * @param fileLocation The filesystem-location from where to extract the game-info
	 * @param maxChars The first chars of the file we use to get info
	 * @param comment The comment of the game
	 * @param viewed The game was viewed flag.
	 */

	public FileInfo(String fileLocation, String maxChars, String comment, boolean viewed){
		// The chained constructor has already parsed the file; viewed flag and comment are then
		// overridden. A null comment becomes "", though setComment stores null as given.
		this(fileLocation, maxChars);
		_viewed = viewed;
		if(comment != null)
			_comment = comment;
		else
                        _comment = "";
	}

	/**
	 * Depending on the file type we now try to extract useful information from the first chars of the file.
	 *
	 * @param maxChars a String representation of the first chars of the file
	 */

	private void readFileInformation(String maxChars){
		// Matching uses indexOf, so a type that merely contains "sgf" or "mgt" also counts. MGT
		// files are parsed like SGF.
		int sgf = _fileType.indexOf("sgf");
		int mgt = _fileType.indexOf("mgt");
		int xml = _fileType.indexOf("xml");

		if(sgf >= 0 || mgt >= 0) {
			readSGFInfo(maxChars);
		} else if(xml >= 0) {
			readXMLInfo();
		} else {
			// For any other type the game fields stay null, while reviewer and comment keep "".
			System.out.println(new StringBuffer("Falscher Dateientyp in FileInfo.readFileInformation(): ")
					.append(_fileType).toString());
		}
	}

	/**
	 * Extracts fileinfo from an XML-file.
	 */

    private void readXMLInfo(){
    }

	/**
	 * Extracts the fileinfo from an SGF-file.
	 *
	 * @param maxChars a String representation of the first chars of the file
	 */

    private void readSGFInfo(String maxChars){
		_gameName  = getSingleSGF("GN", maxChars);
		_date      = getSingleSGF("DT", maxChars);
		_nameBlack = getSingleSGF("PB", maxChars);
		_nameWhite = getSingleSGF("PW", maxChars);
		_rankBlack = getSingleSGF("BR", maxChars);
		_rankWhite = getSingleSGF("WR", maxChars);
		_result    = getSingleSGF("RE", maxChars);
		_size      = getSingleSGF("SZ", maxChars);
		_time      = getSingleSGF("TM", maxChars);
		_komi      = getSingleSGF("KM", maxChars);
		_handicap  = getSingleSGF("HA", maxChars);
		// HA is the only tag with a default: a missing handicap reads "0", while other missing
		// tags stay "".
		if (_handicap.equals(""))
			_handicap = "0";

		// The following tries to read the name of the reviewer from the filename.
		// A filename that starts with a digit and has a digit right before its first "-"
		// carries the reviewer's name between the first and the second "-".

		try{
			// Example: "12-abc-game.sgf" starts with a digit and has "2" before the first "-",
			// giving reviewer "abc". An empty filename also throws here and leaves the reviewer
			// "".
			if(Character.isDigit(_fileName.charAt(0)) && Character.isDigit(_fileName.charAt((_fileName.indexOf("-") - 1))))
			{
				int start = _fileName.indexOf("-"); //Without a "-" the check above has already thrown a StringIndexOutOfBoundsException
				// Without a second "-", end is -1 and substring throws, so the reviewer stays "".
				int end   = _fileName.indexOf("-", start + 1);
				_reviewer = _fileName.substring(start + 1, end);
			}
		}catch(StringIndexOutOfBoundsException e){}
	}

	/**
	 * Extracts a single SGF tag from the first characters of an SGF-document.
	 *
	 * @param sgfTag The tag whose content we want to print out
	 * @param input The first characters of the document
	 */

	private String getSingleSGF(String sgfTag, String input){
		// A missing tag or an unclosed value yields "", never null.
		String result = new String();
		// Only the first occurrence of the tag in the buffer is used.
		int ind = input.indexOf(new StringBuffer(sgfTag).append("[").toString());
		if(ind >= 0) {
			String s = input.substring(ind);
			int ind2 = s.indexOf("]");
			if(ind2 >= 0) {
				// The value starts 3 characters after the match (two tag letters plus "["), so
				// sgfTag must be exactly two characters. Example: "PB[abc]" gives "abc".
				result = s.substring(3, ind2);
			}
			else
				System.out.println("Der Dateibuffer (maxChars) in FileInfo.readSGFInfo() ist zu klein!");
		}
		return result;
	}

	/**
	 * Sets the files filesystem-properties.
	 *
	 * @param fileLoc the filesystem location
	 */

	private void setFileProps(String fileLoc){
		// Only the platform's own separator is searched for, so a path using the other separator
		// is not split.
		String fileSep = System.getProperty("file.separator");
		int fileSepLoc = fileLoc.lastIndexOf(fileSep); //Find the last path-separator
		if(fileSepLoc < 0)        //If there's no path-separator, we think we're in the current directory
			fileSepLoc = 0;

		//If we have a collection, we have to do some extra work to determine the fileinfos...
		if(fileLoc.startsWith("Collection:")){
			// For collections the extension read from the location loses its last character before
			// it becomes the file type.
			String file = getFileType(fileLoc);
			_fileType = file.substring(0, file.length()-1);
			_fileName = new StringBuffer("Collection:").append(fileLoc.substring(fileSepLoc+1)).toString();
			// 11 is the length of "Collection:", so the directory starts right after that prefix.
			_fileDirectory = fileLoc.substring(11, fileSepLoc);
		}else{
			_fileType = getFileType(fileLoc);
			_fileName = fileLoc.substring(fileLoc.lastIndexOf(fileSep)+1);
			_fileDirectory = fileLoc.substring(0, fileSepLoc);
		}
	}

	/**
	 * Extracts the filetype/extension from a file at a given location.
	 *
	 * @param in input.
	 */

	private String getFileType(String in){
		// Without a "." the whole string becomes the type. Lowercasing lets "GAME.SGF" match the
		// "sgf" check.
		return in.substring(in.lastIndexOf(".")+1).toLowerCase();
	}

	/**
	 * Marks this/the information associated with the fileinfo for viewing.
	 *
	 * @param markOrUnmark indicates wether we mark the view-status or unmark it
	 */

        public void mark(boolean markOrUnmark) {
		_viewed = markOrUnmark;
	}

	/**
	 * Returns wether the file associated with this fileinfo-object has been viewed before.
	 */

	public boolean wasViewed() {
		return _viewed;
	}

	/**
	 * Accessors for some of the fileinfo-attributes
	 */

	public String getGameName() {
		return _gameName;
	}

	 /**
	  * Accessors for the date-attributes
	  */

    public String getDate() {
		return _date;
	}

	/**
	* Accessors for the nameBlack-attributes
	*/

    public String getNameBlack() {
		return _nameBlack;
	}

	/**
	* Accessors for the nameWhite - attributes
	*/

    public String getNameWhite() {
		return _nameWhite;
	}

	/**
	* Accessors for the rankBlack-attributes
	*/

    public String getRankBlack() {
		return _rankBlack;
	}

	/**
	 * Accessors for rankWhite-attributes
	 */

    public String getRankWhite() {
		return _rankWhite;
	}

	/**
	 * Accessors for the result-attributes
	 */

    public String getResult() {
		return _result;
	}

	/**
	 * Accessors for the size-attributes
	 */

    public String getSize() {
		return _size;
	}

	/**
	 * Accessors for the time-attributes
	 */

    public String getTime() {
		return _time;
	}

	/**
	 * Accessors for the komi-attributes
	 */

    public String getKomi() {
		return _komi;
	}

	/**
	 * Accessors for the handicap-attributes
	 */

	public String getHandicap() {
		return _handicap;
	}

	/**
	 * Accessors for the filename-attributes
	 */

    public String getFileName() {
		return _fileName;
	}

	/**
	 * Accessors for the fileDirectory-attributes
	 */

    public String getFileDirectory() {
		return _fileDirectory;
	}

	/**
	 * Accessors for the fileLocation-attributes
	 */

    public String getFileLocation() {
		return _fileLocation;
	}

	/**
	 * Accessors for the reviewer-attributes
	 */

	public String getReviewer() {
		return _reviewer;
	}

	/**
	 * Accessors for the comment-attributes of a FileInfo.
	 */

	public void setComment(String comm) {
		_comment = comm;
	}

	/**
	 * Accessors for the comment-attributes of a FileInfo.
	 */

	public String getComment() {
		return _comment;
	}
}
