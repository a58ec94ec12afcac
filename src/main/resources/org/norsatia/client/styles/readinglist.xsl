<?xml version="1.0" encoding="UTF-8"?>
<!--
  Reading list style: turns a MODS reading list (one modsCollection/mods record
  whose resources are relatedItem type="constituent") into a small XHTML page.

  The output is well-formed XML (no DOCTYPE, so nothing is fetched when it is
  parsed again by xhtml2fo.xsl for PDF output) and pure ASCII: any other
  character is written as a character reference, so the file reads correctly
  whatever charset it is saved in.
-->
<xsl:stylesheet version="1.0"
    xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
    xmlns:m="http://www.loc.gov/mods/v3"
    xmlns="http://www.w3.org/1999/xhtml"
    exclude-result-prefixes="m">

  <xsl:output method="xml" encoding="US-ASCII" omit-xml-declaration="yes" indent="no"/>

  <xsl:strip-space elements="*"/>

  <!-- the reading list records (normally exactly one) -->
  <xsl:variable name="lists" select="//m:mods"/>

  <xsl:template match="/">
    <html>
      <head>
        <title>
          <xsl:call-template name="list-title">
            <xsl:with-param name="mods" select="$lists[1]"/>
          </xsl:call-template>
        </title>
        <style type="text/css">body{font-family:Arial,Helvetica,sans-serif;max-width:48em;margin:1em auto;padding:0 1em;color:#222}h1{border-bottom:1px solid #888}dl{display:grid;grid-template-columns:7em 1fr;gap:.2em .5em}dt{font-weight:bold}dd{margin:0}li{margin-bottom:1em}.citation{margin:0 0 .3em 0}</style>
      </head>
      <body>
        <xsl:apply-templates select="$lists"/>
        <xsl:if test="not($lists)">
          <h1>Reading list</h1>
          <p class="empty">This reading list is empty.</p>
        </xsl:if>
      </body>
    </html>
  </xsl:template>

  <!-- one reading list -->
  <xsl:template match="m:mods">
    <xsl:variable name="authors" select="m:name[m:role/m:roleTerm[normalize-space(.)='author']]"/>
    <xsl:variable name="owners" select="m:name[m:role/m:roleTerm[normalize-space(.)='owner']]"/>
    <xsl:variable name="date" select="(m:originInfo/m:dateIssued[normalize-space(.)] | m:originInfo/m:dateCreated[normalize-space(.)])[1]"/>
    <xsl:variable name="notes" select="m:note[normalize-space(.)]"/>
    <xsl:variable name="resources" select="m:relatedItem[not(@type) or @type='constituent']"/>

    <div class="reading-list">
      <h1>
        <xsl:call-template name="list-title">
          <xsl:with-param name="mods" select="."/>
        </xsl:call-template>
      </h1>

      <xsl:if test="$authors or $owners or $date">
        <dl class="list-details">
          <xsl:if test="$authors">
            <dt>Author</dt>
            <dd><xsl:call-template name="names"><xsl:with-param name="names" select="$authors"/></xsl:call-template></dd>
          </xsl:if>
          <xsl:if test="$owners">
            <dt>Owner</dt>
            <dd><xsl:call-template name="names"><xsl:with-param name="names" select="$owners"/></xsl:call-template></dd>
          </xsl:if>
          <xsl:if test="$date">
            <dt>Created</dt>
            <dd><xsl:value-of select="normalize-space($date)"/></dd>
          </xsl:if>
        </dl>
      </xsl:if>

      <xsl:if test="$notes">
        <div class="annotation">
          <xsl:for-each select="$notes">
            <p><xsl:value-of select="normalize-space(.)"/></p>
          </xsl:for-each>
        </div>
      </xsl:if>

      <h2>Resources</h2>
      <xsl:choose>
        <xsl:when test="$resources">
          <ol class="resources">
            <xsl:apply-templates select="$resources"/>
          </ol>
        </xsl:when>
        <xsl:otherwise>
          <p class="empty">This reading list has no resources.</p>
        </xsl:otherwise>
      </xsl:choose>
    </div>
  </xsl:template>

  <!-- one resource of the list -->
  <xsl:template match="m:relatedItem">
    <xsl:variable name="title" select="normalize-space(m:titleInfo[1]/m:title)"/>
    <xsl:variable name="names" select="m:name[normalize-space(m:namePart)]"/>
    <xsl:variable name="publisher" select="normalize-space(m:originInfo[m:publisher][1]/m:publisher)"/>
    <xsl:variable name="issued" select="normalize-space(m:originInfo[m:dateIssued][1]/m:dateIssued)"/>

    <li class="resource">
      <!-- citation line: Author. Title. Publisher, date. -->
      <p class="citation">
        <xsl:if test="$names">
          <span class="author"><xsl:call-template name="names"><xsl:with-param name="names" select="$names"/></xsl:call-template></span>
          <xsl:text>. </xsl:text>
        </xsl:if>
        <b class="title">
          <xsl:choose>
            <xsl:when test="$title"><xsl:value-of select="$title"/></xsl:when>
            <xsl:otherwise>Untitled</xsl:otherwise>
          </xsl:choose>
        </b>
        <xsl:if test="$publisher or $issued">
          <xsl:text>. </xsl:text>
          <xsl:if test="$publisher"><span class="publisher"><xsl:value-of select="$publisher"/></span></xsl:if>
          <xsl:if test="$publisher and $issued">, </xsl:if>
          <xsl:if test="$issued"><span class="date"><xsl:value-of select="$issued"/></span></xsl:if>
        </xsl:if>
        <xsl:text>.</xsl:text>
      </p>

      <xsl:variable name="genre" select="m:genre[normalize-space(.)]"/>
      <xsl:variable name="isbn" select="m:identifier[@type='isbn'][normalize-space(.)]"/>
      <xsl:variable name="issn" select="m:identifier[@type='issn'][normalize-space(.)]"/>
      <xsl:variable name="abstract" select="m:abstract[normalize-space(.)]"/>
      <xsl:variable name="note" select="m:note[normalize-space(.)]"/>
      <xsl:variable name="url" select="m:location/m:url[normalize-space(.)]"/>

      <xsl:if test="$genre or $isbn or $issn or $abstract or $note or $url">
        <dl class="resource-details">
          <xsl:if test="$genre">
            <dt>Type</dt>
            <dd><xsl:call-template name="join"><xsl:with-param name="nodes" select="$genre"/></xsl:call-template></dd>
          </xsl:if>
          <xsl:if test="$isbn">
            <dt>ISBN</dt>
            <dd><xsl:call-template name="join"><xsl:with-param name="nodes" select="$isbn"/></xsl:call-template></dd>
          </xsl:if>
          <xsl:if test="$issn">
            <dt>ISSN</dt>
            <dd><xsl:call-template name="join"><xsl:with-param name="nodes" select="$issn"/></xsl:call-template></dd>
          </xsl:if>
          <xsl:if test="$abstract">
            <dt>Abstract</dt>
            <dd><xsl:call-template name="join"><xsl:with-param name="nodes" select="$abstract"/><xsl:with-param name="sep" select="' '"/></xsl:call-template></dd>
          </xsl:if>
          <xsl:if test="$note">
            <dt>Annotation</dt>
            <dd><xsl:call-template name="join"><xsl:with-param name="nodes" select="$note"/><xsl:with-param name="sep" select="' '"/></xsl:call-template></dd>
          </xsl:if>
          <xsl:if test="$url">
            <dt>Web address</dt>
            <dd>
              <xsl:for-each select="$url">
                <xsl:if test="position() &gt; 1"><br/></xsl:if>
                <a href="{normalize-space(.)}"><xsl:value-of select="normalize-space(.)"/></a>
              </xsl:for-each>
            </dd>
          </xsl:if>
        </dl>
      </xsl:if>
    </li>
  </xsl:template>

  <!-- the title of a list record, or a default -->
  <xsl:template name="list-title">
    <xsl:param name="mods"/>
    <xsl:variable name="t" select="normalize-space($mods/m:titleInfo[1]/m:title)"/>
    <xsl:choose>
      <xsl:when test="$t"><xsl:value-of select="$t"/></xsl:when>
      <xsl:otherwise>Reading list</xsl:otherwise>
    </xsl:choose>
  </xsl:template>

  <!-- names joined with "; ", the parts of one name joined with a space -->
  <xsl:template name="names">
    <xsl:param name="names"/>
    <xsl:for-each select="$names">
      <xsl:if test="position() &gt; 1">; </xsl:if>
      <xsl:for-each select="m:namePart[normalize-space(.)]">
        <xsl:if test="position() &gt; 1"><xsl:text> </xsl:text></xsl:if>
        <xsl:value-of select="normalize-space(.)"/>
      </xsl:for-each>
    </xsl:for-each>
  </xsl:template>

  <!-- string values of nodes joined with a separator -->
  <xsl:template name="join">
    <xsl:param name="nodes"/>
    <xsl:param name="sep" select="', '"/>
    <xsl:for-each select="$nodes">
      <xsl:if test="position() &gt; 1"><xsl:value-of select="$sep"/></xsl:if>
      <xsl:value-of select="normalize-space(.)"/>
    </xsl:for-each>
  </xsl:template>

</xsl:stylesheet>
