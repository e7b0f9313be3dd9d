package de.mivaren.jacoto.gui.dialog.htmlinfo;

/**
 * Diese Klasse dient zum sammeln und weitergeben von den Information über einen 
 * Reviewer, sofern diese aus dem Online-Verzeichnis bezogen wurden (GTL).<br>
 * Zusätzlich verwendet wird diese Klasse <i>HtmlInfoDialog</i>. 
 * @see HtmlInfoDialog HtmlInfoDialog 
 */
public class ReviewerData
{
    /**
     * Variablen:<br>
     * _pseudonym   = Pseudonym des Reviewers<br>
     * _rank        = Rang des Reviewers<br>
     * _name        = Name des Reviewers<br>
     * _address     = Adresse des Reviewers<br>
     * _status      = Status des Reviewers<br>
     * _doneReviews = Anzahl der bisher geleisteten Reviews<br>
     * _info        = zus. Info<br>
     */
    private String _pseudonym  = "";
    /**
     * These fields and _pseudonym start empty rather than null, so a getter returns a non-null
     * value until a setter is called.
     */
    private String _rank       = "";
    private String _name       = "";
    private String _address    = "";
    private String _status     = "";
    private String _doneReviews= "";
    private String _info       = "";

    // Getter-Methoden
    public String getAddress()
    {
        return _address;
    }

    public String getDoneReviews()
    {
        return _doneReviews;
    }

    public String getInfo()
    {
        return _info;
    }

    public String getName()
    {
        return _name;
    }

    public String getPseudonym()
    {
        return _pseudonym;
    }

    public String getRank()
    {
        return _rank;
    }

    public String getStatus()
    {
        return _status;
    }

    // Setter-Methoden 
    public void setAddress(String _address)
    {
        // Setters store the value as given, null included. HtmlInfoDialog passes null for labels
        // it cannot find, and a JTextField shows null as empty.
        this._address = _address;
    }

    public void setDoneReviews(String _doneReviews)
    {
        this._doneReviews = _doneReviews;
    }

    public void setInfo(String _info)
    {
        this._info = _info;
    }

    public void setName(String _name)
    {
        this._name = _name;
    }

    public void setPseudonym(String _pseudonym)
    {
        this._pseudonym = _pseudonym;
    }

    public void setRank(String _rank)
    {
        this._rank = _rank;
    }

    public void setStatus(String _status)
    {
        this._status = _status;
    }
}
