<?xml version="1.0" encoding="UTF-8"?>
<!--
  Turns the XHTML written by the client styles (e.g. readinglist.xsl) into
  XSL-FO for FOP 0.20.5: one A4 page sequence with page numbers at the foot.

  Elements are matched by local name, so XHTML in the XHTML namespace and
  plain HTML elements in no namespace are treated alike. Only the small set of
  elements the styles emit is given a layout; anything else passes its
  content through.
-->
<xsl:stylesheet version="1.0"
    xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
    xmlns:fo="http://www.w3.org/1999/XSL/Format">

  <xsl:output method="xml" encoding="UTF-8" indent="no"/>

  <!-- indentation between block elements is not text -->
  <xsl:template match="text()[not(normalize-space())][parent::*[local-name()='html' or local-name()='body'
      or local-name()='div' or local-name()='dl' or local-name()='ol' or local-name()='ul' or local-name()='li']]"/>

  <xsl:variable name="link-colour">#1a4f9c</xsl:variable>

  <xsl:template match="/">
    <fo:root>
      <fo:layout-master-set>
        <fo:simple-page-master master-name="A4"
            page-height="29.7cm" page-width="21cm"
            margin-top="1.8cm" margin-bottom="1.2cm"
            margin-left="2.2cm" margin-right="2.2cm">
          <fo:region-body margin-bottom="1.4cm"/>
          <fo:region-after extent="1cm"/>
        </fo:simple-page-master>
      </fo:layout-master-set>

      <fo:page-sequence master-reference="A4">
        <fo:static-content flow-name="xsl-region-after">
          <fo:block text-align="center" font-family="Helvetica" font-size="8pt" color="#666666">
            <xsl:text>Page </xsl:text><fo:page-number/>
          </fo:block>
        </fo:static-content>

        <fo:flow flow-name="xsl-region-body">
          <fo:block font-family="Helvetica" font-size="10pt" line-height="13pt" color="#222222">
            <xsl:choose>
              <xsl:when test="//*[local-name()='body']">
                <xsl:apply-templates select="(//*[local-name()='body'])[1]/node()"/>
              </xsl:when>
              <xsl:otherwise>
                <xsl:apply-templates/>
              </xsl:otherwise>
            </xsl:choose>
          </fo:block>
        </fo:flow>
      </fo:page-sequence>
    </fo:root>
  </xsl:template>

  <!-- nothing from the head (title, style) is printed -->
  <xsl:template match="*[local-name()='head' or local-name()='style' or local-name()='script']"/>

  <!-- headings -->
  <xsl:template match="*[local-name()='h1']">
    <fo:block font-size="18pt" line-height="22pt" font-weight="bold" space-after="8pt"
        padding-bottom="3pt" border-bottom="0.5pt solid #888888" keep-with-next="always">
      <xsl:apply-templates/>
    </fo:block>
  </xsl:template>

  <xsl:template match="*[local-name()='h2']">
    <fo:block font-size="14pt" line-height="18pt" font-weight="bold" space-before="12pt" space-after="6pt"
        keep-with-next="always">
      <xsl:apply-templates/>
    </fo:block>
  </xsl:template>

  <xsl:template match="*[local-name()='h3' or local-name()='h4' or local-name()='h5' or local-name()='h6']">
    <fo:block font-size="11pt" font-weight="bold" space-before="8pt" space-after="4pt" keep-with-next="always">
      <xsl:apply-templates/>
    </fo:block>
  </xsl:template>

  <!-- plain blocks -->
  <xsl:template match="*[local-name()='p']">
    <fo:block space-after="4pt">
      <xsl:apply-templates/>
    </fo:block>
  </xsl:template>

  <xsl:template match="*[local-name()='div']">
    <fo:block>
      <xsl:if test="@class='annotation'">
        <xsl:attribute name="font-style">italic</xsl:attribute>
        <xsl:attribute name="space-after">6pt</xsl:attribute>
      </xsl:if>
      <xsl:apply-templates/>
    </fo:block>
  </xsl:template>

  <xsl:template match="*[local-name()='br']">
    <fo:block/>
  </xsl:template>

  <!-- definition lists: two columns, the term in bold on the left and its
       description(s) on the right -->
  <xsl:template match="*[local-name()='dl']">
    <fo:list-block provisional-distance-between-starts="78pt" provisional-label-separation="6pt"
        space-after="6pt">
      <xsl:for-each select="*[local-name()='dt']">
        <xsl:variable name="term" select="generate-id()"/>
        <fo:list-item space-after="2pt">
          <fo:list-item-label end-indent="label-end()">
            <fo:block font-weight="bold"><xsl:apply-templates/></fo:block>
          </fo:list-item-label>
          <fo:list-item-body start-indent="body-start()">
            <fo:block>
              <xsl:apply-templates select="following-sibling::*[local-name()='dd']
                  [generate-id(preceding-sibling::*[local-name()='dt'][1]) = $term]"/>
            </fo:block>
          </fo:list-item-body>
        </fo:list-item>
      </xsl:for-each>
    </fo:list-block>
  </xsl:template>

  <xsl:template match="*[local-name()='dd']">
    <fo:block><xsl:apply-templates/></fo:block>
  </xsl:template>

  <!-- ordered and bulleted lists -->
  <xsl:template match="*[local-name()='ol' or local-name()='ul']">
    <fo:list-block provisional-distance-between-starts="20pt" provisional-label-separation="4pt"
        space-after="6pt">
      <xsl:apply-templates select="*[local-name()='li']"/>
    </fo:list-block>
  </xsl:template>

  <xsl:template match="*[local-name()='li']">
    <fo:list-item space-after="8pt">
      <fo:list-item-label end-indent="label-end()">
        <fo:block text-align="end">
          <xsl:choose>
            <xsl:when test="parent::*[local-name()='ol']">
              <xsl:value-of select="count(preceding-sibling::*[local-name()='li']) + 1"/>
              <xsl:text>.</xsl:text>
            </xsl:when>
            <xsl:otherwise>&#x2022;</xsl:otherwise>
          </xsl:choose>
        </fo:block>
      </fo:list-item-label>
      <fo:list-item-body start-indent="body-start()">
        <fo:block>
          <xsl:apply-templates/>
        </fo:block>
      </fo:list-item-body>
    </fo:list-item>
  </xsl:template>

  <!-- inline elements -->
  <xsl:template match="*[local-name()='b' or local-name()='strong']">
    <fo:inline font-weight="bold"><xsl:apply-templates/></fo:inline>
  </xsl:template>

  <xsl:template match="*[local-name()='i' or local-name()='em' or local-name()='cite']">
    <fo:inline font-style="italic"><xsl:apply-templates/></fo:inline>
  </xsl:template>

  <xsl:template match="*[local-name()='span']">
    <fo:inline><xsl:apply-templates/></fo:inline>
  </xsl:template>

  <xsl:template match="*[local-name()='a'][@href]">
    <fo:basic-link external-destination="{normalize-space(@href)}" color="{$link-colour}">
      <xsl:apply-templates/>
    </fo:basic-link>
  </xsl:template>

  <!-- any other element: keep its content -->
  <xsl:template match="*">
    <xsl:apply-templates/>
  </xsl:template>

</xsl:stylesheet>
