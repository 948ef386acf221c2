package no.quanevan.trust.b2b.xmlapi.message.generated;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for GetSPCombinationByOrgResponseTypeDef complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetSPCombinationByOrgResponseTypeDef", propOrder = {
    "companyRoles",
    "interpretedSPInfoList",
    "signatureCombinationsResult",
    "signatureCombinations",
    "procurationCombinationsResult",
    "procurationCombinations"
})
public class GetSPCombinationByOrgResponseTypeDef {

    // JAXB binds these fields directly, not through the getters, and writes the elements in
    // propOrder. None of them is marked required, so each field may be null after unmarshalling
    // when its element is absent.
    @XmlElement(name = "CompanyRoles")
    protected CompanyRoles companyRoles;
    @XmlElement(name = "InterpretedSPInfoList")
    protected InterpretedSPInfoList interpretedSPInfoList;
    // Plain string, with no enumeration or format enforced by this class. It is stored exactly as
    // received.
    @XmlElement(name = "SignatureCombinationsResult")
    protected String signatureCombinationsResult;
    // Set independently of SignatureCombinationsResult. Either one may be present without the
    // other.
    @XmlElement(name = "SignatureCombinations")
    protected SignatureCombinationsTypeDef signatureCombinations;
    // Plain string, stored as received, like SignatureCombinationsResult.
    @XmlElement(name = "ProcurationCombinationsResult")
    protected String procurationCombinationsResult;
    // Set independently of ProcurationCombinationsResult. Either one may be present without the
    // other.
    @XmlElement(name = "ProcurationCombinations")
    protected ProcurationCombinationsTypeDef procurationCombinations;

    /**
     * Gets the value of the companyRoles property.
     *
     * @return
     *     possible object is
     *     {@link CompanyRoles }
     *
     */
    public CompanyRoles getCompanyRoles() {
        return companyRoles;
    }

    /**
     * Sets the value of the companyRoles property.
     *
     * @param value
     *     allowed object is
     *     {@link CompanyRoles }
     *
     */
    public void setCompanyRoles(CompanyRoles value) {
        // Stores the reference itself. Later changes to `value` are seen through this object.
        this.companyRoles = value;
    }

    /**
     * Gets the value of the interpretedSPInfoList property.
     *
     * @return
     *     possible object is
     *     {@link InterpretedSPInfoList }
     *
     */
    public InterpretedSPInfoList getInterpretedSPInfoList() {
        return interpretedSPInfoList;
    }

    /**
     * Sets the value of the interpretedSPInfoList property.
     *
     * @param value
     *     allowed object is
     *     {@link InterpretedSPInfoList }
     *
     */
    public void setInterpretedSPInfoList(InterpretedSPInfoList value) {
        this.interpretedSPInfoList = value;
    }

    /**
     * Gets the value of the signatureCombinationsResult property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getSignatureCombinationsResult() {
        return signatureCombinationsResult;
    }

    /**
     * Sets the value of the signatureCombinationsResult property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setSignatureCombinationsResult(String value) {
        this.signatureCombinationsResult = value;
    }

    /**
     * Gets the value of the signatureCombinations property.
     *
     * @return
     *     possible object is
     *     {@link SignatureCombinationsTypeDef }
     *
     */
    public SignatureCombinationsTypeDef getSignatureCombinations() {
        return signatureCombinations;
    }

    /**
     * Sets the value of the signatureCombinations property.
     *
     * @param value
     *     allowed object is
     *     {@link SignatureCombinationsTypeDef }
     *
     */
    public void setSignatureCombinations(SignatureCombinationsTypeDef value) {
        this.signatureCombinations = value;
    }

    /**
     * Gets the value of the procurationCombinationsResult property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getProcurationCombinationsResult() {
        return procurationCombinationsResult;
    }

    /**
     * Sets the value of the procurationCombinationsResult property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setProcurationCombinationsResult(String value) {
        this.procurationCombinationsResult = value;
    }

    /**
     * Gets the value of the procurationCombinations property.
     *
     * @return
     *     possible object is
     *     {@link ProcurationCombinationsTypeDef }
     *
     */
    public ProcurationCombinationsTypeDef getProcurationCombinations() {
        return procurationCombinations;
    }

    /**
     * Sets the value of the procurationCombinations property.
     *
     * @param value
     *     allowed object is
     *     {@link ProcurationCombinationsTypeDef }
     *
     */
    public void setProcurationCombinations(ProcurationCombinationsTypeDef value) {
        this.procurationCombinations = value;
    }

}
